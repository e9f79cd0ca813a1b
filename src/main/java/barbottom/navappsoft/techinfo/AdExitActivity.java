/*
 * Fetches the more-apps list on a worker thread, parses it into the shared AppData lists, and then
 * gives a new adapter to the RecyclerView on the UI thread. readApps is the only code here that
 * writes those lists, and it always clears them first, so a failed fetch shows an empty list
 * rather than old entries. The exit button ends the whole task, not just this screen.
 */
package barbottom.navappsoft.techinfo;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exit screen: lists the more-apps server's apps (from the cache when offline) and closes the app.
 */
public class AdExitActivity extends Activity {
    /**
     * Package-private so that tests can poll it until the adapter appears.
     */
    RecyclerView appList;

    /**
     * True when the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, and the next line treats that as offline.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Fills AppData from a JSON array of apps: a null answer leaves it empty, and an unreadable
     * entry ends the list there, so the four lists stay the same length.
     */
    static void readApps(String answer) {
        AppData.appNames.clear();
        AppData.packageNames.clear();
        AppData.iconUrls.clear();
        AppData.previewUrls.clear();
        if (answer == null) {
            return;
        }
        try {
            JSONArray apps = new JSONArray(answer);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                // All four keys are read before any list is changed, so an entry that lacks one
                // throws here and adds nothing. For example, [A, {B with no packageName}] leaves
                // every list holding only A's value.
                String name = app.getString("appName"), pkg = app.getString("packageName");
                String icon = app.getString("iconUrl"), preview = app.getString("previewUrl");
                AppData.appNames.add(name);
                AppData.packageNames.add(pkg);
                AppData.iconUrls.add(icon);
                AppData.previewUrls.add(preview);
            }
        } catch (JSONException e) {
            // If the JSONArray constructor itself fails, all four lists stay empty, because they
            // were cleared above.
            Log.e("AdExitActivity", "unreadable app list", e);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_nav_activity_exit);
        appList = (RecyclerView) findViewById(R.id.rv_apps);
        appList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // finishAffinity closes this activity and every activity below it in the task that
                // shares its affinity.
                finishAffinity();
            }
        });
        final String url = getString(R.string.more_apps_url);
        new Thread(new Runnable() {
            public void run() {
                // The network call runs on this worker thread because Android forbids network
                // access on the main thread. A null result, meaning the request failed and nothing
                // was cached, becomes an empty list.
                readApps(HttpCacheClient.fetchCachedResponse(AdExitActivity.this, url, getPackageName()));
                runOnUiThread(new Runnable() {
                    public void run() {
                        appList.setAdapter(new AppListAdapter(AdExitActivity.this));
                    }
                });
            }
        }).start();
    }
}
