/*
 * Exercises fetchCachedResponse against a mock server. It sends the package name in a POST and
 * returns the body, and it keeps the last good body for use while offline. It returns null when
 * there is neither a fresh answer nor a cached one.
 */
package barbottom.navappsoft.techinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpCacheClientTest {
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private void goOffline() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the client treats the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    @Test
    public void postsThePackageNameAndReturnsTheBody() throws Exception {
        server.enqueue(new MockResponse().setBody("[]"));
        String url = server.url("/moreapps").toString();

        assertEquals("[]", HttpCacheClient.fetchCachedResponse(context, url, "barbottom.navappsoft.techinfo"));
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getBody().readUtf8().contains("barbottom.navappsoft.techinfo"));
    }

    @Test
    public void offlineUsesTheCachedAnswer() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"a\":1}]"));
        String url = server.url("/moreapps").toString();
        // This first online call stores the body that the offline call below must return.
        HttpCacheClient.fetchCachedResponse(context, url, "p");
        goOffline();

        assertEquals("[{\"a\":1}]", HttpCacheClient.fetchCachedResponse(context, url, "p"));
        // The count is still one, so the offline call was answered from the cache without
        // contacting the server.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void offlineWithNoCacheAndAFailedAnswerGiveNull() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(500));
        String url = server.url("/moreapps").toString();
        // A 500 answer gives null and caches nothing, so the offline call after it has nothing to
        // return either.
        assertNull(HttpCacheClient.fetchCachedResponse(context, url, "p"));
        goOffline();
        assertNull(HttpCacheClient.fetchCachedResponse(context, url, "p"));
    }
}
