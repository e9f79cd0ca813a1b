/*
 * Drives the customise screen. On first run it shows and saves the default bar, and each of the
 * three icons opens a picker of 15 icons whose pick is saved and shown. The colour picker and the
 * transparency bar change the saved colour, and apply restyles the running service. The last tests
 * follow the ads: the banner loads once the looper idles, and the interstitial waits behind the
 * loading dialog for a delay unless the screen is destroyed first.
 */
package barbottom.navappsoft.techinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The customise screen and the icon and colour pickers it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingNavTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a fresh application and fresh shared preferences, so every test starts as a
     * first run.
     */
    private final PrefsStore prefs = new PrefsStore(app);

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int shownRes(ImageView view) {
        // The shadow records which resource id a drawable was loaded from, so the test compares
        // ids rather than images.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private IconPickerDialog openIconPicker(SettingNav screen, int iconId) {
        screen.findViewById(iconId).performClick();
        // The picker is taken as the most recently created dialog, so it must be fetched right
        // after the click.
        IconPickerDialog dialog = (IconPickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static int firstIcon(IconPickerDialog dialog) {
        GridView grid = dialog.findViewById(R.id.gd_view);
        assertEquals(15, grid.getAdapter().getCount());
        // All three sets hold 15 icons, and the first item's resource shows which set filled the
        // grid.
        return ((IconItem) grid.getAdapter().getItem(0)).getIconRes();
    }

    @Test
    public void firstRunShowsAndSavesTheDefaultBar() {
        SettingNav screen = Robolectric.setupActivity(SettingNav.class);
        assertEquals(R.drawable.ic_cdote_back, shownRes((ImageView) screen.findViewById(R.id.iv_left)));
        assertEquals(R.drawable.ic_cdote_home, shownRes((ImageView) screen.findViewById(R.id.iv_center)));
        assertEquals(R.drawable.ic_cdote_recent, shownRes((ImageView) screen.findViewById(R.id.iv_right)));
        assertEquals(Color.parseColor("#1d71e1"), ((ColorDrawable) screen.findViewById(R.id.ln_bar).getBackground()).getColor());
        assertEquals("" + R.drawable.ic_cdote_recent, prefs.getValue("right"));
        assertEquals("" + Color.parseColor("#1d71e1"), prefs.getValue("color"));
        assertEquals("" + R.drawable.ic_cdote_home,
                app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("centerval", null));
    }

    @Test
    public void eachIconOpensItsSetAndATapStoresThePickInItsSlot() {
        SettingNav screen = Robolectric.setupActivity(SettingNav.class);

        IconPickerDialog left = openIconPicker(screen, R.id.iv_left);
        assertEquals(R.drawable.ic_back_news1, firstIcon(left));
        ((GridView) left.findViewById(R.id.gd_view)).performItemClick(null, 4, 0);
        // Positions start at zero, so the tap at position 4 picks the fifth icon, ic_back_news5. A
        // pick closes the dialog, shows the toast "Selected", saves the id under "left" and
        // updates the preview.
        assertFalse(left.isShowing());
        assertEquals("Selected", ShadowToast.getTextOfLatestToast());
        assertEquals("" + R.drawable.ic_back_news5, prefs.getValue("left"));
        assertEquals(R.drawable.ic_back_news5, shownRes((ImageView) screen.findViewById(R.id.iv_left)));

        IconPickerDialog center = openIconPicker(screen, R.id.iv_center);
        assertEquals(R.drawable.ic_home_news1, firstIcon(center));
        ((GridView) center.findViewById(R.id.gd_view)).performItemClick(null, 2, 0);
        // The centre pick at position 2, which is ic_home_news3, is saved under centerval in the
        // "pref" file, not through PrefsStore.
        assertEquals("" + R.drawable.ic_home_news3,
                app.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("centerval", null));
        assertEquals(R.drawable.ic_home_news3, shownRes((ImageView) screen.findViewById(R.id.iv_center)));

        IconPickerDialog right = openIconPicker(screen, R.id.iv_right);
        assertEquals(R.drawable.ic_recent_news1, firstIcon(right));
        ((GridView) right.findViewById(R.id.gd_view)).performItemClick(null, 14, 0);
        // The tap at position 14 picks the last of the 15 right icons, ic_recent_news15.
        assertEquals("" + R.drawable.ic_recent_news15, prefs.getValue("right"));
    }

    @Test
    public void cancelClosesTheIconPickerWithoutAPick() {
        SettingNav screen = Robolectric.setupActivity(SettingNav.class);
        IconPickerDialog left = openIconPicker(screen, R.id.iv_left);
        left.findViewById(R.id.tv_cancel).performClick();
        assertFalse(left.isShowing());
        // Cancel leaves the first-run default in place.
        assertEquals("" + R.drawable.ic_cdote_back, prefs.getValue("left"));
    }

    @Test
    public void thePickedColourComesBackOnOkAndCancelKeepsTheOldOne() {
        SettingNav screen = Robolectric.setupActivity(SettingNav.class);
        screen.findViewById(R.id.ln_color).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        TextView status = picker.findViewById(R.id.nativestatus);
        // The picker shows this text until its native ad loads, which needs the looper to idle.
        assertEquals("LOADING...", status.getText().toString());
        idle();
        assertEquals("", status.getText().toString());
        assertEquals(1, ((RelativeLayout) picker.findViewById(R.id.native_banner_ad_container)).getChildCount());

        View wheel = picker.findViewById(R.id.hs_color);
        long now = SystemClock.uptimeMillis();
        // Straight right of the centre is hue 0: red.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wheel.getWidth() / 2f + 50, wheel.getHeight() / 2f, 0));
        picker.findViewById(R.id.tv_ok).performClick();
        assertFalse(picker.isShowing());
        assertEquals("" + Color.RED, prefs.getValue("color"));
        // Picking a colour stores "false" under background and checks the colour radio button.
        assertEquals("false", prefs.getValue("background"));
        assertTrue(((RadioButton) screen.findViewById(R.id.rb_color)).isChecked());
        assertEquals(Color.RED, ((ColorDrawable) screen.findViewById(R.id.ln_bar).getBackground()).getColor());

        screen.findViewById(R.id.ln_color).performClick();
        // Cancel on the reopened picker keeps the red chosen before.
        picker.findViewById(R.id.tv_cancel).performClick();
        assertFalse(picker.isShowing());
        assertEquals("" + Color.RED, prefs.getValue("color"));
    }

    @Test
    public void theTransparencySeekBarAppliesItsAlphaStep() {
        SettingNav screen = Robolectric.setupActivity(SettingNav.class);
        SeekBar transparency = screen.findViewById(R.id.sb_transprent);
        transparency.setProgress(9);
        // setProgress does not fire onStopTrackingTouch, so the test calls the screen's listener
        // itself to make it save.
        shadowOf(transparency).getOnSeekBarChangeListener().onStopTrackingTouch(transparency);
        // Step 9 puts 0xE6 in the alpha byte of the default 0x1D71E1, giving 0xE61D71E1, the same
        // value the helper's own test expects.
        assertEquals("" + (0xE61D71E1), prefs.getValue("color"));
    }

    @Test
    public void applyRestylesTheRunningBarOrAsksToTurnItOn() {
        SettingNav off = Robolectric.setupActivity(SettingNav.class);
        off.findViewById(R.id.tv_apply).performClick();
        // Status is not "true" on a first run, so apply only shows a toast and starts no service.
        assertEquals("Please Turn Nav Bar", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(off).getNextStartedService());

        prefs.putValue("status", "true");
        SettingNav on = Robolectric.setupActivity(SettingNav.class);
        on.findViewById(R.id.tv_apply).performClick();
        // With status "true", apply sends the current config as intentdata, and the left icon is
        // still the default.
        OverlayConfig sent = (OverlayConfig) shadowOf(on).getNextStartedService().getSerializableExtra("intentdata");
        assertEquals(R.drawable.ic_cdote_back, sent.getLeft());
    }

    @Test
    public void theBannerLoadsAndTheInterstitialShowsBehindTheLoadingDialog() {
        SettingNav screen = Robolectric.setupActivity(SettingNav.class);
        idle();
        assertEquals(" ", ((TextView) screen.findViewById(R.id.nativestatus)).getText().toString());
        assertEquals(1, ((RelativeLayout) screen.findViewById(R.id.adViewContainer)).getChildCount());
        // The loading dialog stays up while the interstitial waits.
        assertTrue(screen.loadingDialog.isShowing());

        // 1200 ms of looper time passes the wait, so the loading dialog closes and the ad dialog
        // becomes the latest one shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(screen.loadingDialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingBeforeTheInterstitialShowsClosesTheDialogAndShowsNoAd() {
        ActivityController<SettingNav> controller = Robolectric.buildActivity(SettingNav.class).setup();
        idle();
        assertTrue(controller.get().loadingDialog.isShowing());
        // Destroying the screen during the wait closes the loading dialog at once.
        controller.pause().stop().destroy();
        assertFalse(controller.get().loadingDialog.isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        // After the wait no ad dialog appears, because the latest dialog is not showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
