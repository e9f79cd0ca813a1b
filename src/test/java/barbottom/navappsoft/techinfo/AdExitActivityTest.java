/*
 * Runs the exit screen against a local mock server on the port of the configured more-apps URL,
 * then waits for the background fetch to reach the UI thread before checking the list. Each test
 * sets the answer field first. Leaving it null makes the server fail, which tests the empty-list
 * path.
 */
package barbottom.navappsoft.techinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The exit screen lists the more-apps server's answer, which R.string.more_apps_url names. */
@RunWith(RobolectricTestRunner.class)
public class AdExitActivityTest {
    private final MockWebServer server = new MockWebServer();
    private String answer;

    @Before
    public void start() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Anything other than a POST, or a request made while no answer is set, gets a
                // 404, so the screen's fetch fails.
                if (!request.getMethod().equals("POST") || answer == null) {
                    return new MockResponse().setResponseCode(404);
                }
                return new MockResponse().setBody(answer);
            }
        });
        // Only the port is taken from the URL, so the activity's own unchanged request reaches
        // this server.
        server.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.more_apps_url)).getPort());
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    private static RecyclerView listedApps(AdExitActivity screen) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds, and drains the main looper each time
        // so the adapter posted through runOnUiThread gets set.
        for (int i = 0; i < 500 && screen.appList.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = screen.appList;
        assertNotNull(list.getAdapter());
        // A RecyclerView creates its child views only during layout, so it is measured and laid
        // out before the tests count children.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void listsTheServersAppsAndATapOpensTheStorePage() throws Exception {
        answer = "[{\"appName\":\"Compass\",\"packageName\":\"com.example.compass\",\"iconUrl\":\"http://localhost:8080/c.png\",\"previewUrl\":\"p\"},"
                + "{\"appName\":\"Notes\",\"packageName\":\"com.example.notes\",\"iconUrl\":\"http://localhost:8080/n.png\",\"previewUrl\":\"p\"}]";
        AdExitActivity screen = Robolectric.setupActivity(AdExitActivity.class);
        RecyclerView list = listedApps(screen);

        // The POST body must carry the app's package name.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("barbottom.navappsoft.techinfo"));
        assertEquals(Arrays.asList("Compass", "Notes"), AppData.appNames);
        assertEquals(2, list.getChildCount());
        assertEquals("Notes", ((TextView) list.getChildAt(1).findViewById(R.id.appName1)).getText().toString());
        // Tapping the second row must start a VIEW intent for the store page of that row's package
        // name.
        list.getChildAt(1).performClick();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("http://play.google.com/store/apps/details?id=com.example.notes", store.getDataString());
    }

    @Test
    public void aFailedAnswerLeavesTheListEmpty() throws Exception {
        // This leftover entry shows that readApps clears the lists even when the fetch fails.
        AppData.packageNames.add("left.over");
        AdExitActivity screen = Robolectric.setupActivity(AdExitActivity.class);
        assertEquals(0, listedApps(screen).getAdapter().getItemCount());
        assertTrue(AppData.appNames.isEmpty());
    }

    @Test
    public void anUnreadableAnswerKeepsTheListsAligned() {
        // The second entry lacks packageName, so getString throws before anything from B is added,
        // and each list keeps exactly one aligned entry.
        AdExitActivity.readApps("[{\"appName\":\"A\",\"packageName\":\"a\",\"iconUrl\":\"i\",\"previewUrl\":\"p\"},{\"appName\":\"B\"}]");
        assertEquals(Arrays.asList("a"), AppData.packageNames);
        assertEquals(Arrays.asList("i"), AppData.iconUrls);
        // Text that is not JSON fails in the JSONArray constructor after the clears, so every list
        // ends up empty.
        AdExitActivity.readApps("not json");
        assertTrue(AppData.packageNames.isEmpty());
    }

    @Test
    public void theExitButtonClosesTheApp() {
        AdExitActivity screen = Robolectric.setupActivity(AdExitActivity.class);
        screen.findViewById(R.id.btn_exit).performClick();
        // finishAffinity marks the screen as finishing.
        assertTrue(screen.isFinishing());
    }
}
