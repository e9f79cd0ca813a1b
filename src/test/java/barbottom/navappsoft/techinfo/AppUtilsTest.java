/*
 * Checks the alpha-step colour helper against a table of expected alpha bytes. It also checks when
 * the app's accessibility service counts as enabled.
 */
package barbottom.navappsoft.techinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void withAlphaStepsTheAlphaByteByTenths() {
        int[] bytes = {0x00, 0x1A, 0x33, 0x4D, 0x66, 0x80, 0x99, 0xB3, 0xCC, 0xE6, 0xFF};
        for (int alpha = 0; alpha <= 10; alpha++) {
            // Each step keeps the RGB part and puts bytes[alpha] in the top byte. For step 9 that
            // is 0xE6 << 24 | 0x1D71E1, which is 0xE61D71E1.
            assertEquals("alpha " + alpha, (bytes[alpha] << 24) | 0x1D71E1, AppUtils.withAlpha("#1D71E1", alpha));
        }
    }

    @Test
    public void theServiceCountsAsEnabledOnlyWhenAccessibilityIsOnAndItIsListed() {
        ContentResolver settings = app.getContentResolver();
        // Service entries take the form package/class, as in the secure setting's list.
        String ours = app.getPackageName() + "/" + MyService_NavBar_Nav.class.getName();
        Settings.Secure.putString(settings, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, ours);
        // The service is listed but the main accessibility switch is off, so the check must return
        // false.
        Settings.Secure.putInt(settings, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        assertFalse(AppUtils.isAccessibilityServiceEnabled(app));

        Settings.Secure.putInt(settings, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(settings, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other.app/other.Service");
        assertFalse(AppUtils.isAccessibilityServiceEnabled(app));
        // The list is colon-separated, and an entry that matches only when case is ignored still
        // counts as enabled.
        Settings.Secure.putString(settings, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "other.app/other.Service:" + ours.toUpperCase());
        assertTrue(AppUtils.isAccessibilityServiceEnabled(app));
    }
}
