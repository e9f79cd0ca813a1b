/*
 * Wraps the private "linkcache" preferences file as string values. Constructing an instance
 * replaces the static prefs and instance that later calls use.
 */
package barbottom.navappsoft.techinfo;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static PrefsStore instance;
    public static SharedPreferences prefs;

    public PrefsStore(Context context) {
        prefs = context.getSharedPreferences("linkcache", Context.MODE_PRIVATE);
        instance = this;
    }

    public String getValue(String key) {
        return prefs.getString(key, null);
    }

    public void putValue(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        // A null value is stored as the text "null", and commit writes synchronously.
        editor.putString(key, "" + value);
        editor.commit();
    }
}
