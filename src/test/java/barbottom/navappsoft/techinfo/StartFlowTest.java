/*
 * Drives the app's start screens under Robolectric, with no device, and checks where each one
 * leads. Each test builds activities with Robolectric.setupActivity, acts on their views, then
 * reads the intent the activity tried to start, through nextStarted or the shadow directly. Within
 * a test, later steps depend on state the earlier ones left in the application: the First
 * preferences written by the consent screen and the secure accessibility settings. The splash test
 * moves the main looper's clock by hand to check its delay.
 */
package barbottom.navappsoft.techinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Consent, privacy policy, splash, home screen and the app's font. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * The Robolectric application; the preferences, settings and resources read below all come
     * from it.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Takes the next intent the activity started and turns its component into a class, or null
     * when nothing was started. Each call consumes one intent, so a second call sees only the one
     * after it. It is used only for explicit intents; the accessibility-settings intent has no
     * component and is read by its action instead.
     */
    private static Class<?> nextStarted(Activity activity) throws ClassNotFoundException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : Class.forName(next.getComponent().getClassName());
    }

    @Test
    public void theAppAndItsLauncherAreJoinedByTheManifest() {
        assertTrue(app instanceof Myapp);
        // The manifest must name Myapp as the application and put UserConsentActivity behind the
        // launcher intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(UserConsentActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void acceptWithoutTheBoxTickedOnlyToasts() throws Exception {
        UserConsentActivity consent = Robolectric.setupActivity(UserConsentActivity.class);
        consent.findViewById(R.id.button).performClick();

        // With the box unticked, the click must leave the screen in place: a toast with exactly
        // this text, nothing started and no finish.
        assertEquals("you have to accept privacy policies first !", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(consent));
        assertFalse(consent.isFinishing());
    }

    @Test
    public void tickingRestylesTheButtonAndUntickingRestoresIt() {
        UserConsentActivity consent = Robolectric.setupActivity(UserConsentActivity.class);
        Button accept = consent.findViewById(R.id.button);
        CheckBox box = consent.findViewById(R.id.checkBox);

        // Setting the box from code fires its change listener just as a tap would, so the button's
        // look follows the box in both directions.
        box.setChecked(true);
        assertEquals(Color.WHITE, accept.getCurrentTextColor());
        // getCreatedFromResId tells which drawable resource the button's background was inflated
        // from.
        assertEquals(R.drawable.custom_backgound_button_filled, shadowOf(accept.getBackground()).getCreatedFromResId());
        box.setChecked(false);
        assertEquals(app.getResources().getColor(R.color.colorPrimary), accept.getCurrentTextColor());
        assertEquals(R.drawable.custom_backgound_button_simple, shadowOf(accept.getBackground()).getCreatedFromResId());
    }

    @Test
    public void acceptingOpensTheSplashNowAndOnEveryLaterLaunch() throws Exception {
        UserConsentActivity consent = Robolectric.setupActivity(UserConsentActivity.class);
        ((CheckBox) consent.findViewById(R.id.checkBox)).setChecked(true);
        consent.findViewById(R.id.button).performClick();

        assertEquals(SplashNav.class, nextStarted(consent));
        assertTrue(consent.isFinishing());
        // Accepting must store firstTime as false. The getBoolean default of true means a missing
        // key fails this check too.
        assertFalse(app.getSharedPreferences("First", Context.MODE_PRIVATE).getBoolean("firstTime", true));

        // A second consent screen reads that flag while it is created and goes straight to the
        // splash, with no click.
        UserConsentActivity later = Robolectric.setupActivity(UserConsentActivity.class);
        assertEquals(SplashNav.class, nextStarted(later));
        assertTrue(later.isFinishing());
    }

    @Test
    public void theLinkAndText2OpenThePolicyWhichShowsAFollowableLink() throws Exception {
        UserConsentActivity consent = Robolectric.setupActivity(UserConsentActivity.class);
        consent.findViewById(R.id.link).performClick();
        assertEquals(AdPrivacy_Policy_activity_Nav.class, nextStarted(consent));
        // Both the link view and text2 must open the policy. Because nextStarted consumed the
        // first intent, this check sees only the second click's intent.
        consent.findViewById(R.id.text2).performClick();
        assertEquals(AdPrivacy_Policy_activity_Nav.class, nextStarted(consent));

        TextView policy = Robolectric.setupActivity(AdPrivacy_Policy_activity_Nav.class).findViewById(R.id.tv_privacy);
        // The policy text must hold a URLSpan with AppLinks.siteUrl. LinkMovementMethod is what
        // makes that span answer taps.
        URLSpan[] links = ((Spanned) policy.getText()).getSpans(0, policy.length(), URLSpan.class);
        assertEquals(AppLinks.siteUrl, links[0].getURL());
        assertTrue(policy.getMovementMethod() instanceof LinkMovementMethod);
    }

    @Test
    public void theSplashOpensTheHomeScreenAfter3000Ms() throws Exception {
        SplashNav splash = Robolectric.setupActivity(SplashNav.class);
        // idleFor advances the main looper's clock and runs whatever falls due. After 2500 ms
        // nothing has started; 500 ms more reaches 3000 ms, by which point the home screen must
        // have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(nextStarted(splash));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(AdfirstNav.class, nextStarted(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeSendsToAccessibilitySettingsUntilTheServiceIsEnabled() throws Exception {
        AdfirstNav home = Robolectric.setupActivity(AdfirstNav.class);
        home.findViewById(R.id.btn_start).performClick();
        // Without the service enabled, the start button sends the user to the system's
        // accessibility settings.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // Turns accessibility on and lists the app's service as package/class, the form Android
        // uses in ENABLED_ACCESSIBILITY_SERVICES. The same click must then open ServicesNav.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + MyService_NavBar_Nav.class.getName());
        home.findViewById(R.id.btn_start).performClick();
        assertEquals(ServicesNav.class, nextStarted(home));

        home.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingNav.class, nextStarted(home));
        home.onBackPressed();
        // Back on the home screen must open the exit activity.
        assertEquals(AdExitActivity.class, nextStarted(home));
    }

    @Test
    public void textViewsUseTheFontFromTheAssets() {
        TextView text = Robolectric.setupActivity(UserConsentActivity.class).findViewById(R.id.text2);
        assertNotNull(FontCache.loadTypeface("UTM ABEATBYKAI.TTF", app));
        // The font must load from the assets. A second load must return the very Typeface object
        // the consent text already uses, and assertSame checks this by identity.
        assertSame(FontCache.loadTypeface("UTM ABEATBYKAI.TTF", app), text.getTypeface());
    }
}
