/*
 * Posts a package name as a multipart form to a URL and returns the response body as text. It
 * keeps answers in OkHttp's disk cache so a recent one can be served again, even offline. The
 * application interceptor picks cache headers from the network state that
 * AdExitActivity.isNetworkAvailable reports. The network interceptor rewrites each network
 * response so OkHttp stores it under a GET of the same URL with a 15-minute max-age. The call
 * blocks on execute, so it cannot run on the Android main thread, and any failure yields null.
 */
package barbottom.navappsoft.techinfo;

import android.content.Context;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HttpCacheClient {
    public static String fetchCachedResponse(final Context context, String url, String packageName) {
        // Cache lives in a "responses" folder under the app cache dir, capped at 10 MiB.
        File cacheDir = new File(context.getCacheDir(), "responses");
        // Every call builds a new client, each over the same cache folder.
        OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new CacheInterceptor()).cache(new Cache(cacheDir, 10L * 1024 * 1024)).addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                Request.Builder builder;
                // Short cache lifetime when online, otherwise fall back to stale cached data
                if (AdExitActivity.isNetworkAvailable(context)) {
                    builder = request.newBuilder();
                    // header replaces the Cache-Control value that cacheControl sets on the
                    // request below, so the two-hour max-age never reaches the cache.
                    builder.header("Cache-Control", "public, max-age=60");
                } else {
                    // OkHttp caches GET answers only: the offline lookup asks for a GET of the URL,
                    // under which CacheInterceptor files the posted answer.
                    builder = request.newBuilder().get();
                    // max-stale is in seconds, seven days here. With no usable cached entry,
                    // OkHttp answers 504, which the isSuccessful check turns into null.
                    builder.header("Cache-Control", "public, only-if-cached, max-stale=604800");
                }
                return chain.proceed(builder.build());
            }
        }).build();
        MultipartBody formBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("packageName", packageName).build();
        CacheControl cacheControl = new CacheControl.Builder().maxAge(2, TimeUnit.HOURS).build();
        Request request = new Request.Builder().url(url).post(formBody).cacheControl(cacheControl).build();
        // A response with no body returns this empty string rather than null.
        String responseString = "";
        try {
            Response response = client.newCall(request).execute();
            if (!response.isSuccessful()) {
                response.close();
                return null;
            }
            if (response.body() != null) {
                responseString = response.body().string();
                response.body().close();
            }
            return responseString;
        } catch (IOException e) {
            return null;
        }
    }

    public static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Response originalResponse = chain.proceed(chain.request());
            return originalResponse.newBuilder().request(originalResponse.request().newBuilder().get().build()).removeHeader("Pragma").removeHeader("Cache-Control").header("Cache-Control", new CacheControl.Builder().maxAge(15, TimeUnit.MINUTES).build().toString()).build();
        }
    }
}
