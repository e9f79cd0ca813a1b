package barbottom.navappsoft.techinfo;

import android.content.Context;

import b.aa;
import b.s;
import b.u;
import b.v;
import b.y;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Posts a packageName form to a URL with a disk cache and returns the body as a string, or null on
 * failure.
 */
public class HttpCacheClient {
    public static String fetchCachedResponse(final Context context, String url, String packageName) {
        // Cache lives in a "responses" folder under the app cache dir, capped at 10485760 bytes
        // (10 * 1024 * 1024 = 10 MiB).
        File cacheDir = new File(context.getCacheDir(), "responses");
        new b.c_2(cacheDir, 10485760);
        v client = new v.a_2().b(new CacheInterceptor()).a(new b.c_2(cacheDir, 10485760L)).a(new s() {
            @Override
            public aa a(s.a_2 chain) throws IOException {
                y request = chain.a();
                y.a_2 builder;
                // Short cache lifetime when online, otherwise fall back to stale cached data
                if (AdExitActivity.isNetworkAvailable(context)) {
                    builder = request.e();
                    builder.a("Cache-Control", "public, max-age=60");
                } else {
                    builder = request.e();
                    // 604800 s is 7 days of stale data accepted while offline.
                    builder.a("Cache-Control", "public, only-if-cached, max-stale=604800");
                }
                return chain.a(builder.a());
            }
        }).a();
        u formBody = new u.a_2().a(u.e).a("packageName", packageName).a();
        b.d cacheControl = new b.d.a_2().a(2, TimeUnit.HOURS).c();
        y request = new y.a_2().a(url).a(formBody).a(cacheControl).a();
        String responseString = "";
        try {
            aa response = client.a(request).a();
            // Returns null both here and on IOException, so callers cannot tell the two apart.
            if (!response.d()) {
                return null;
            }
            if (response.h() != null) {
                responseString = response.h().d();
                response.h().close();
            }
            return responseString;
        } catch (IOException e) {
            return null;
        }
    }

    public static class CacheInterceptor implements s {
        @Override
        public aa a(s.a_2 chain) throws IOException {
            aa originalResponse = chain.a(chain.a());
            return originalResponse.i().b("Pragma").b("Cache-Control").a("Cache-Control", new b.d.a_2().a(15, TimeUnit.MINUTES).c().toString()).a();
        }
    }
}
