/*
 * Lets the user design a navigation bar in a preview and then hands the result to
 * MyService_NavBar_Nav. The user picks left, center and right icons through IconPickerDialog, a
 * background color through ColorPickerDialog, and the color's alpha from a seek bar. The working
 * state is the OverlayConfig in barSettings: each change updates it, writes the matching key
 * through PrefsStore and redraws through refreshBarViews. The center preview instead reads
 * "centerval" from the separate "pref" file. onCreate must build PrefsStore and bind every view
 * before loadSettings, which parses stored values and draws the preview; banner and interstitial
 * ads load alongside.
 */
package barbottom.navappsoft.techinfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class SettingNav extends Activity implements View.OnClickListener {

    SeekBar transparencySeekBar;
    private ImageView leftIcon;
    private ImageView rightIcon;
    private ImageView centerIcon;
    private FrameLayout applyButton;
    /**
     * A new dialog replaces this one on each icon tap.
     */
    private IconPickerDialog positionDialog;
    private ColorPickerDialog backgroundPicker;

    /**
     * The pickers and the seek bar all change this object. refreshBarViews draws from it, and the
     * apply button sends it to the service.
     */
    private OverlayConfig barSettings;

    private LinearLayout colorLayout;

    private RadioButton colorRadio;

    private LinearLayout barLayout;

    private ImageView barGif;
    /**
     * Shown while a loaded interstitial waits to appear, then dismissed after that wait or in
     * onDestroy.
     */
    LoadingDialog loadingDialog;
    private PrefsStore prefsStore;
    ProgressDialog adProgressDialog;
    private InterstitialAd interstitialAd;
    /**
     * Created only when AppLinks.showAds is true, so it may stay null.
     */
    private AdView bannerAd;
    TextView statusText;

    /**
     * Reads the "pref" file, which is separate from PrefsStore's file. A missing key yields "0",
     * which refreshBarViews takes to mean no center icon is stored.
     */
    private String getPref(String name) {
        return getSharedPreferences("pref", MODE_PRIVATE).getString(name, "0");
    }

    /**
     * commit writes synchronously, so the next getPref already sees the value.
     */
    private void savePref(String name, String value) {
        SharedPreferences.Editor ed = getSharedPreferences("pref", MODE_PRIVATE).edit();
        ed.putString(name, value);
        ed.commit();
    }

    /**
     * Nav bar height is the real display height minus the usable height, e.g. 1920 - 1794 = 126
     * px; the result goes into AppFlags.navBarHeight.
     */
    private void updateNavBarHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int usableHeight = dm.heightPixels;
        Display d = getWindowManager().getDefaultDisplay();
        Point realDisplaySize = new Point();
        // getRealSize exists from API 17; below that level the point keeps its zero default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            d.getRealSize(realDisplaySize);

        }
        AppFlags.navBarHeight = realDisplaySize.y - usableHeight;
    }



    public void loadSettings() {
        // getValue returns null for a missing key, and Integer.parseInt(null) throws
        // NumberFormatException. A first run with nothing stored therefore takes the catch path,
        // while Boolean.parseBoolean(null) simply yields false.
        try {
            this.barSettings = new OverlayConfig(
                    Boolean.parseBoolean(prefsStore.getValue("status")),
                    Integer.parseInt(prefsStore.getValue("left")),
                    Integer.parseInt(prefsStore.getValue("right")),
                    Integer.parseInt(prefsStore.getValue("center")),
                    Integer.parseInt(prefsStore.getValue("color")),
                    Boolean.parseBoolean(prefsStore.getValue("background")));

        } catch (NumberFormatException e) {
            e.printStackTrace();
            // The default center is also written to "centerval", because the preview reads the
            // center icon from there.
            savePref("centerval", (R.drawable.ic_cdote_home) + "");
            this.barSettings = new OverlayConfig(false,
                    R.drawable.ic_cdote_back,
                    R.drawable.ic_cdote_recent,
                    R.drawable.ic_cdote_home,
                    Color.parseColor("#1d71e1"), false);
            // Stores the defaults so the next load can parse them. saveSettings writes no "status"
            // or "background" key, so those still parse as false.
            saveSettings();
        }
        // Runs on both paths, so the views must already be bound.
        refreshBarViews();
    }

    /**
     * Shows barSettings in the preview bar.
     */
    @SuppressLint("WrongConstant")
    public void refreshBarViews() {
        leftIcon.setImageResource(this.barSettings.getLeft());
        // The center icon comes from "centerval", not from barSettings; a picker stores a resource
        // id there as text, and the line below parses it back.
        if (getPref("centerval").equalsIgnoreCase("0")) {
            centerIcon.setImageResource(R.drawable.ic_cdote_home);

        } else {
            centerIcon.setImageResource(Integer.parseInt(getPref("centerval")));

        }
            rightIcon.setImageResource(this.barSettings.getRight());

            // Transparent mode hides the solid bar and hands the color value to Glide for barGif;
            // otherwise that value is the background color.
            if (this.barSettings.isTransparent()) {
                this.barLayout.setVisibility(View.GONE);
                this.barGif.setVisibility(View.VISIBLE);
                Glide.with(this).load(this.barSettings.getColor()).into(this.barGif);
            } else {
                this.barLayout.setBackgroundColor(this.barSettings.getColor());
                this.barGif.setVisibility(View.GONE);
                this.barLayout.setVisibility(View.VISIBLE);
            }

    }

    /**
     * Each value is stored as decimal text that loadSettings parses back. A color with full alpha
     * is negative: #1d71e1 parses to 0xFF1D71E1 and is stored as -14847519, which Integer.parseInt
     * reads back without trouble.
     */
    public void saveSettings() {
        this.prefsStore.putValue("left", "" + this.barSettings.getLeft());
        this.prefsStore.putValue("center", "" + this.barSettings.getCenter());
        this.prefsStore.putValue("right", "" + this.barSettings.getRight());
        this.prefsStore.putValue("color", "" + this.barSettings.getColor());
    }


    public void syncColorRadio() {
        // Checked means solid color mode, the opposite of transparent.
        this.colorRadio.setChecked(!this.barSettings.isTransparent());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // This toast appears for every click the activity handles, icon taps included.
        Toast.makeText(this, "Apply click", Toast.LENGTH_SHORT).show();
        switch (view.getId()) {
            case R.id.iv_left:
                // "ser" records which slot was tapped, and setSelectedIndex gets the same slot
                // number that the listener uses for that slot.
                savePref("ser", "back");
                // In every picker, index 1 writes the left icon (setLeft), 2 the right (setRight)
                // and 3 the center (setAlpha plus "centerval", which refreshBarViews reads).
                this.positionDialog = new IconPickerDialog(this, new IconPickerDialog.IconPickerListener() {
                    // The three picker listeners are the same apart from a log line in the center
                    // one. Each choice is persisted at once and mirrored in barSettings, so the
                    // preview and a later load agree.
                    public void onIconSelected(int id, int index) {
                        switch (index) {
                            case 1:
                                prefsStore.putValue("left", "" + id);
                                barSettings.setLeft(id);
                                break;
                            case 2:
                                prefsStore.putValue("right", "" + id);
                                barSettings.setRight(id);
                                break;
                            case 3:
                                prefsStore.putValue("center", "" + id);
                                barSettings.setAlpha(id);
                                savePref("centerval", "" + id);
                                break;
                        }
                        refreshBarViews();
                    }

                    public void onCancel() {

                    }
                });
                this.positionDialog.setSelectedIndex(1);
                this.positionDialog.show();
                return;
            case R.id.iv_center:
                savePref("ser", "home");
                this.positionDialog = new IconPickerDialog(this, new IconPickerDialog.IconPickerListener() {
                    public void onIconSelected(int id, int index) {
                        switch (index) {
                            case 1:
                                prefsStore.putValue("left", "" + id);
                                barSettings.setLeft(id);
                                break;
                            case 2:
                                prefsStore.putValue("right", "" + id);
                                barSettings.setRight(id);
                                break;
                            case 3:
                                prefsStore.putValue("center", "" + id);
                                Log.e("ada", "" + id);
                                barSettings.setAlpha(id);
                                savePref("centerval", "" + id);
                                break;
                        }
                        refreshBarViews();
                    }

                    public void onCancel() {

                    }
                });
                this.positionDialog.setSelectedIndex(3);
                this.positionDialog.show();
                return;

            case R.id.iv_right:
                savePref("ser", "right");
                this.positionDialog = new IconPickerDialog(this, new IconPickerDialog.IconPickerListener() {
                    public void onIconSelected(int id, int index) {
                        switch (index) {
                            case 1:
                                prefsStore.putValue("left", "" + id);
                                barSettings.setLeft(id);
                                break;
                            case 2:
                                prefsStore.putValue("right", "" + id);
                                barSettings.setRight(id);
                                break;
                            case 3:
                                prefsStore.putValue("center", "" + id);
                                barSettings.setAlpha(id);
                                savePref("centerval", "" + id);
                                break;
                        }
                        refreshBarViews();
                    }

                    public void onCancel() {

                    }
                });
                this.positionDialog.setSelectedIndex(2);
                this.positionDialog.show();
                return;
            case R.id.ln_color:
                // The color picker is built once in onCreate and reused on every tap.
                this.backgroundPicker.show();
                return;
            case R.id.tv_apply:
                // Only a visible configuration is sent. barSettings travels in the "intentdata"
                // extra, so the service receives the current preview state.
                if (this.barSettings.isVisible()) {
                    Toast.makeText(this, "saved setting", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(this, MyService_NavBar_Nav.class);
                    intent.putExtra("intentdata", this.barSettings);
                    startService(intent);

                } else {
                    Toast.makeText(this, "Please Turn Nav Bar", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                return;
        }
    }

    @Override
    protected void onDestroy() {
        // The banner exists only if ads were enabled when onCreate ran.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // The delayed show below skips a null ad.
            interstitialAd = null;
        }
        // onCreate always creates loadingDialog, so it is dismissed here without a null check.
        loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs only the window manager, so it can run before the layout is set.
        updateNavBarHeight();
        setContentView(R.layout.my_nav_gationbar_setting);
        // Must come before loadSettings, which reads through this store. It also replaces
        // PrefsStore's static prefs and instance.
        prefsStore = new PrefsStore(getBaseContext());
        // Placeholder until loadSettings replaces it.
        this.barSettings = new OverlayConfig();
        loadingDialog = new LoadingDialog(this, R.drawable.spinner);
        statusText = (TextView) findViewById(R.id.nativestatus);
        // The label stays until the banner loads, so it is never cleared if the banner fails or
        // ads are off.
        statusText.setText("LOADING...");
        // The banner loads only when AppLinks.showAds is set, and its onAdLoaded clears the
        // LOADING label.
        if (AppLinks.showAds) {
            RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adViewContainer);
            bannerAd = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_320_50);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (statusText != null)
                        statusText.setText(" ");
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }

        adProgressDialog = new ProgressDialog(this);
        adProgressDialog.setMessage("Please Wait Ads is Loading");
        this.barGif = (ImageView) findViewById(R.id.iv_bar_gif);
        this.colorRadio = (RadioButton) findViewById(R.id.rb_color);
        this.barLayout = (LinearLayout) findViewById(R.id.ln_bar);
        this.colorLayout = (LinearLayout) findViewById(R.id.ln_color);
        this.leftIcon = (ImageView) findViewById(R.id.iv_left);
        this.rightIcon = (ImageView) findViewById(R.id.iv_right);
        this.centerIcon = (ImageView) findViewById(R.id.iv_center);
        this.applyButton = (FrameLayout) findViewById(R.id.tv_apply);
        // All five views share onClick, which dispatches on the view id.
        this.centerIcon.setOnClickListener(this);
        this.rightIcon.setOnClickListener(this);
        this.leftIcon.setOnClickListener(this);
        this.applyButton.setOnClickListener(this);
        this.colorLayout.setOnClickListener(this);
        transparencySeekBar = (SeekBar) findViewById(R.id.sb_transprent);
        transparencySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The alpha is applied only when the user lets go of the thumb, not on every progress
            // step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The mask drops the current alpha before formatting: color -14847519 (0xFF1D71E1)
                // becomes "#1D71E1". withAlpha then combines that with the seek bar progress.
                int color = AppUtils.withAlpha(String.format("#%06X", 0xFFFFFF & barSettings.getColor()), seekBar.getProgress());
                barSettings.setColor(color);
                // Only the color is saved here; transparent mode stays as it was.
                prefsStore.putValue("color", "" + color);


                refreshBarViews();
            }
        });
        this.backgroundPicker = new ColorPickerDialog(this, new ColorPickerDialog.ColorPickerListener() {


            // Picking a color always ends transparent mode. It persists "background" as false
            // along with the new color, then redraws the preview and updates the radio.
            public void onColorPicked(int color) {
                barSettings.setColor(color);
                barSettings.setTransparent(false);
                prefsStore.putValue("background", "" + barSettings.isTransparent());
                prefsStore.putValue("color", "" + color);

                refreshBarViews();
                syncColorRadio();
            }

            public void onCancel() {

            }
        });

        // Runs after the views and pickers exist, since it draws the preview.
        loadSettings();

        // The interstitial loads on every creation of this activity, whatever AppLinks.showAds
        // says.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_inter));
        interstitialAd.loadAd();
        // Any exception while setting up the interstitial is ignored, and the screen works without
        // it.
        try {
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The loading dialog covers the wait before the ad is shown.
                    loadingDialog.show();
                    // The ad is shown 1200 ms after loading, and only if it is still loaded and
                    // not invalidated at that point; the loading dialog is dismissed either way.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null) {
                                if (!interstitialAd.isAdLoaded()) {
                                    loadingDialog.dismiss();
                                    return;
                                }
                                if (interstitialAd.isAdInvalidated()) {
                                    loadingDialog.dismiss();
                                    return;
                                }
                                interstitialAd.show();
                                loadingDialog.dismiss();
                            }
                        }
                    }, 1200);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }
            });
            interstitialAd.loadAd();
        } catch (Exception e) {

        }
    }
}
