/*
 * Covers two things. The first is the on/off screen, which saves default bar settings on first run
 * and starts the overlay service from its switch. The second is the service, which acts on one of
 * three intent extras: intentdata1 toggles the bar in the window manager, intentdata restyles a
 * bar that is already attached, and intentdata2 removes it. Overlays are read back through
 * Robolectric's window manager shadow. The main looper is idled after commands so that posted work
 * finishes before the assertions.
 */
package barbottom.navappsoft.techinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/** The on/off screen and the overlay it starts. */
@RunWith(RobolectricTestRunner.class)
public class NavBarTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * AppFlags.premium is static, so it is reset here to keep one test's premium setting from
     * carrying into the next.
     */
    @Before
    public void reset() {
        AppFlags.premium = false;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every config is the same except for its colour, so a restyle can be recognised from the
     * bar's background alone.
     */
    private static OverlayConfig config(int color) {
        return new OverlayConfig(true, R.drawable.ic_back_news2, R.drawable.ic_recent_news3, 0, color, false);
    }

    private static Intent intent(String key, OverlayConfig config) {
        return new Intent(RuntimeEnvironment.getApplication(), MyService_NavBar_Nav.class).putExtra(key, config);
    }

    /**
     * Returns the views the service has added to its window manager, as recorded by the shadow.
     */
    private static List<View> shownViews(MyService_NavBar_Nav service) {
        return ((ShadowWindowManagerImpl) shadowOf((WindowManager) service.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    @Test
    public void firstRunSavesDefaultsAndTheSwitchStartsAndStopsTheBar() {
        ServicesNav screen = Robolectric.setupActivity(ServicesNav.class);
        PrefsStore prefs = new PrefsStore(app);
        // Settings are stored as strings, resource ids included. The centre icon goes into the
        // "pref" file under centerval rather than through PrefsStore.
        assertEquals("" + R.drawable.ic_cdote_back, prefs.getValue("left"));
        assertEquals("" + R.drawable.ic_cdote_recent, prefs.getValue("right"));
        assertEquals("" + Color.parseColor("#1d71e1"), prefs.getValue("color"));
        assertEquals("" + R.drawable.ic_cdote_home,
                app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("centerval", null));

        Switch toggle = screen.findViewById(R.id.sw_on_off);
        // Turning the switch on starts the service with intentdata1, which carries the saved right
        // icon, and records status "true".
        toggle.performClick();
        Intent on = shadowOf(screen).getNextStartedService();
        assertEquals(MyService_NavBar_Nav.class.getName(), on.getComponent().getClassName());
        OverlayConfig sent = (OverlayConfig) on.getSerializableExtra("intentdata1");
        assertTrue(sent.isVisible());
        assertEquals(R.drawable.ic_cdote_recent, sent.getRight());
        assertEquals("true", prefs.getValue("status"));

        // The second click sends intentdata2 and records status "false".
        toggle.performClick();
        assertTrue(shadowOf(screen).getNextStartedService().hasExtra("intentdata2"));
        assertEquals("false", prefs.getValue("status"));
    }

    @Test
    public void aLaterVisitReadsTheSavedSettings() {
        PrefsStore prefs = new PrefsStore(app);
        prefs.putValue("left", "" + R.drawable.ic_back_news4);
        prefs.putValue("right", "" + R.drawable.ic_recent_news4);
        prefs.putValue("center", "0");
        prefs.putValue("color", "" + Color.RED);
        prefs.putValue("status", "true");
        ServicesNav screen = Robolectric.setupActivity(ServicesNav.class);

        assertTrue(((Switch) screen.findViewById(R.id.sw_on_off)).isChecked());
        assertEquals("" + R.drawable.ic_back_news4, prefs.getValue("left"));
        // Because settings already exist, the first-run defaults, centerval included, are not
        // written.
        assertNull(app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("centerval", null));
    }

    @Test
    public void theScreenShowsTheNativeBannerAndTheInMobiBanner() {
        ServicesNav screen = Robolectric.setupActivity(ServicesNav.class);
        // Idling lets the ad loads finish before their views are checked.
        idle();
        RelativeLayout container = screen.findViewById(R.id.native_banner_ad_container);
        assertEquals(1, container.getChildCount());
        assertFalse(((TextView) container.findViewById(R.id.native_ad_title)).getText().toString().isEmpty());
        assertFalse(((TextView) screen.findViewById(R.id.banner)).getText().toString().isEmpty());
    }

    @Test
    public void intentdata1AddsTheStyledBarAndRemovesItWhenAttached() {
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("centerval", "" + R.drawable.ic_home_news1).commit();
        ServiceController<MyService_NavBar_Nav> controller = Robolectric.buildService(MyService_NavBar_Nav.class).create();
        MyService_NavBar_Nav service = controller.get();

        // startCommand takes flags 0 and a start id that rises with each command.
        controller.withIntent(intent("intentdata1", config(Color.RED))).startCommand(0, 1);
        idle();
        assertEquals(1, shownViews(service).size());
        View bar = shownViews(service).get(0);
        assertEquals(Color.RED, ((ColorDrawable) bar.findViewById(R.id.ln_navbar).getBackground()).getColor());
        assertEquals(View.GONE, bar.findViewById(R.id.iv_navbar).getVisibility());

        controller.withIntent(intent("intentdata", config(Color.GREEN))).startCommand(0, 2);
        // intentdata restyles the bar that is already attached, changing its background in place
        // without adding a second view.
        assertEquals(Color.GREEN, ((ColorDrawable) bar.findViewById(R.id.ln_navbar).getBackground()).getColor());

        // Sending intentdata1 again while the bar is attached removes it, so the extra acts as a
        // toggle.
        controller.withIntent(intent("intentdata1", config(Color.RED))).startCommand(0, 3);
        idle();
        assertTrue(shownViews(service).isEmpty());
    }

    @Test
    public void aRejectedOverlayTypeFallsBackToTheOlderWindowType() throws Exception {
        ServiceController<MyService_NavBar_Nav> controller = Robolectric.buildService(MyService_NavBar_Nav.class).create();
        MyService_NavBar_Nav service = controller.get();
        WindowManager real = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        Field windowManager = MyService_NavBar_Nav.class.getDeclaredField("windowManager");
        windowManager.setAccessible(true);
        // A proxy replaces the service's private windowManager field after create and before the
        // first command. It rejects TYPE_APPLICATION_OVERLAY with BadTokenException and passes
        // every other call to the real manager.
        windowManager.set(service, Proxy.newProxyInstance(WindowManager.class.getClassLoader(), new Class<?>[]{WindowManager.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("addView")
                            && ((WindowManager.LayoutParams) args[1]).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) {
                        throw new WindowManager.BadTokenException("permission denied for window type");
                    }
                    return method.invoke(real, args);
                }));

        controller.withIntent(intent("intentdata1", config(Color.RED))).startCommand(0, 1);
        idle();
        // After the rejection the service must retry with TYPE_PHONE, and the view from that
        // second attempt is the one shown.
        assertEquals(WindowManager.LayoutParams.TYPE_PHONE,
                ((WindowManager.LayoutParams) shownViews(service).get(0).getLayoutParams()).type);
    }

    @Test
    public void intentdata2RemovesTheBarAndRepeatsSafely() {
        ServiceController<MyService_NavBar_Nav> controller = Robolectric.buildService(MyService_NavBar_Nav.class).create();
        controller.withIntent(intent("intentdata1", config(Color.RED))).startCommand(0, 1);
        idle();
        controller.withIntent(intent("intentdata2", config(Color.RED))).startCommand(0, 2);
        idle();
        // A second removal, with no bar attached, must neither throw nor add anything.
        controller.withIntent(intent("intentdata2", config(Color.RED))).startCommand(0, 3);
        assertTrue(shownViews(controller.get()).isEmpty());
    }

    @Test
    public void aRestyleWhileTheBarIsOffDoesNotAddIt() {
        ServiceController<MyService_NavBar_Nav> controller = Robolectric.buildService(MyService_NavBar_Nav.class).create();
        // intentdata with no bar attached only restyles, so nothing appears.
        controller.withIntent(intent("intentdata", config(Color.GREEN))).startCommand(0, 1);
        idle();
        assertTrue(shownViews(controller.get()).isEmpty());
    }

    @Test
    public void tappingTheButtonsPerformsTheGlobalActions() {
        ServiceController<MyService_NavBar_Nav> controller = Robolectric.buildService(MyService_NavBar_Nav.class).create();
        MyService_NavBar_Nav service = controller.get();
        controller.withIntent(intent("intentdata1", config(Color.RED))).startCommand(0, 1);
        idle();
        View bar = shownViews(service).get(0);
        bar.findViewById(R.id.iv_back).performClick();
        bar.findViewById(R.id.iv_home).performClick();
        bar.findViewById(R.id.iv_history).performClick();

        // Each button maps to one global action, and the actions are recorded in click order.
        assertEquals(Arrays.asList(AccessibilityService.GLOBAL_ACTION_BACK, AccessibilityService.GLOBAL_ACTION_HOME,
                AccessibilityService.GLOBAL_ACTION_RECENTS), shadowOf(service).getGlobalActionsPerformed());
    }

    @Test
    public void premiumModeHidesTheButtons() {
        AppFlags.premium = true;
        ServiceController<MyService_NavBar_Nav> controller = Robolectric.buildService(MyService_NavBar_Nav.class).create();
        controller.withIntent(intent("intentdata1", config(Color.RED))).startCommand(0, 1);
        idle();
        View bar = shownViews(controller.get()).get(0);
        assertEquals(View.GONE, bar.findViewById(R.id.iv_back).getVisibility());
        // Premium mode hides the buttons, but the bar itself stays attached, as its window token
        // shows.
        assertNotNull(bar.getWindowToken());
    }
}
