/*
 * Stand-in for the more-apps server, which can't be reached from here. Run from the project folder:
 *   java stubs/more-apps-server/MoreAppsServer.java [port, default 8080]
 * A POST of a multipart form with packageName answers, as a JSON array of objects with appName,
 * packageName, iconUrl and previewUrl, the apps listed in apps.tsv beside this file, less the one
 * with that package name. GET /icons/NAME serves the icon files.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoreAppsServer {
    static final Path DIR = Paths.get("stubs", "more-apps-server");
    static final Pattern PACKAGE_PART =
            Pattern.compile("name=\"packageName\"[^\r\n]*\r\n(?:[^\r\n]+\r\n)*\r\n([^\r\n]*)\r\n");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", MoreAppsServer::handle);
        server.start();
        System.out.println("More-apps stand-in listening on http://localhost:" + port + "/");
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (exchange.getRequestMethod().equals("GET") && path.startsWith("/icons/")) {
            Path icon = DIR.resolve("icons").resolve(Paths.get(path.substring(7)).getFileName().toString());
            if (Files.isRegularFile(icon)) {
                send(exchange, 200, "image/png", Files.readAllBytes(icon));
            } else {
                send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
            }
        } else if (exchange.getRequestMethod().equals("POST")) {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher part = PACKAGE_PART.matcher(body);
            String caller = part.find() ? part.group(1) : "";
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/icons/";
            send(exchange, 200, "application/json", appsJson(caller, base).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 405, "text/plain", "POST a form with packageName".getBytes(StandardCharsets.UTF_8));
        }
    }

    static String appsJson(String caller, String iconBase) throws IOException {
        List<String> lines = Files.readAllLines(DIR.resolve("apps.tsv"), StandardCharsets.UTF_8);
        StringBuilder json = new StringBuilder("[");
        for (String line : lines.subList(1, lines.size())) {
            String[] app = line.split("\t");
            if (app.length < 4 || app[1].equals(caller)) {
                continue;
            }
            json.append(json.length() > 1 ? "," : "")
                    .append("{\"appName\":").append(quote(app[0]))
                    .append(",\"packageName\":").append(quote(app[1]))
                    .append(",\"iconUrl\":").append(quote(iconBase + app[2]))
                    .append(",\"previewUrl\":").append(quote(iconBase + app[3])).append('}');
        }
        return json.append(']').toString();
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
