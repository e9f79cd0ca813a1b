/*
 * Two static helpers that share no state. withAlpha turns a "#RRGGBB" string and an alpha step
 * into a packed colour int. isAccessibilityServiceEnabled reads the secure settings to see whether
 * the app's MyService_NavBar_Nav accessibility service is switched on.
 */
package barbottom.navappsoft.techinfo;

import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

public class AppUtils {
    /**
     * Steps 0 to 10 pick a two-digit hex alpha prefix, from 00 for 0 up to FF for 10. For example,
     * withAlpha("#123456", 5) strips the first character to get "123456", builds "#80123456", and
     * Color.parseColor reads that as ARGB. The first character is always dropped, so the input
     * must start with '#'. A step outside 0 to 10 adds no prefix, which leaves the string without
     * a '#', and parseColor then throws IllegalArgumentException.
     */
    public static int withAlpha(String hexColor, int alpha) {
        String color = hexColor.substring(1, hexColor.length());

        switch (alpha) {
            case 0:
                color = "#00" + color;
                break;
            case 1:
                color = "#1A" + color;
                break;
            case 2:
                color = "#33" + color;
                break;
            case 3:
                color = "#4D" + color;
                break;
            case 4:
                color = "#66" + color;
                break;
            case 5:
                color = "#80" + color;
                break;
            case 6:
                color = "#99" + color;
                break;
            case 7:
                color = "#B3" + color;
                break;
            case 8:
                color = "#CC" + color;
                break;
            case 9:
                color = "#E6" + color;
                break;
            case 10:
                color = "#FF" + color;
                break;
            default:
                break;

        }
        return Color.parseColor(color);
    }

    public static boolean isAccessibilityServiceEnabled(Context context) {
        // The later comparison is whole-entry and case-insensitive, so this exact
        // package-slash-class string must appear in the setting.
        String service = context.getPackageName() +"/"+ MyService_NavBar_Nav.class.getCanonicalName();
        // Stays 0 if the setting is missing, so a missing setting is treated as accessibility
        // switched off.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);
            Log.v("DEBUG", "accessibilityEnabled = " + accessibilityEnabled);
        } catch (Settings.SettingNotFoundException e) {
            Log.e("DEBUG", "Error finding setting, default accessibility to not found: "
                    + e.getMessage());
        }
        // Entries in the enabled-services setting are separated by colons.
        TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            Log.v("DEBUG", "***ACCESSIBILITY IS ENABLED*** -----------------");
            String settingValue = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            // A null setting leaves nothing to search, and the method falls through to false.
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    Log.v("DEBUG", "-------------- > accessibilityService :: " + accessibilityService + " " + service);
                    if (accessibilityService.equalsIgnoreCase(service)) {
                        Log.v("DEBUG", "We've found the correct setting - accessibility is switched on!");
                        return true;
                    }
                }
            }
        }
        Log.v("DEBUG", "***ACCESSIBILITY IS DISABLED***");

        return false;
    }
}
