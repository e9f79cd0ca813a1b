/*
 * Loads typefaces by file name from the assets "fonts/" folder and caches each one in a static
 * map, so repeat requests for a name return the same instance.
 */
package barbottom.navappsoft.techinfo;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> typefaceCache=new HashMap<String, Typeface>();

    public static Typeface loadTypeface(String typefaceName, Context context) {
        Typeface tf=typefaceCache.get(typefaceName);

        if (tf == null) {
            try {
                String font=String.format("fonts/%s", typefaceName);

                tf=Typeface.createFromAsset(context.getAssets(), font);
                typefaceCache.put(typefaceName, tf);
            }
            catch (Exception e) {
                // Failures are not cached, so a missing font is retried on every call and returns
                // null each time.
                return null;
            }
        }

        return tf;
    }
}
