/*
 * A settings screen with one switch that turns the custom navigation bar on and off by sending
 * intents to MyService_NavBar_Nav. On create it loads an OverlayConfig from PrefsStore, falling
 * back to defaults that it saves back, sets the switch from the stored status, and starts loading
 * a native banner ad (when AppLinks.showAds) and a banner view. Each switch click stores the new
 * status, may set AppFlags.premium, and sends the config with the service intent.
 */
package barbottom.navappsoft.techinfo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.inmobi.ads.InMobiBanner;

import java.util.ArrayList;
import java.util.List;

public class ServicesNav extends Activity {

    Switch toggle;
    TextView statusText;
    ProgressDialog loadingDialog;

    private NativeBannerAd nativeBannerAd;

    private RelativeLayout adContainer;
    private LinearLayout adView;

    private PrefsStore prefs;
    /**
     * The config attached to every switch intent; loadNavSettings replaces it.
     */
    private OverlayConfig navSettings;
    InMobiBanner bannerAd;

    /**
     * Writes into the same "pref" file the service reads with getPref; commit writes
     * synchronously, so the value is stored before this returns.
     */
    private void savePref(String key, String value) {
        SharedPreferences.Editor edit = getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        edit.putString(key, value);
        edit.commit();
    }

    public void loadNavSettings() {
        // All stored values are text. Boolean.parseBoolean never throws and gives false for
        // anything but "true", while any integer value that fails to parse sends all six fields to
        // the defaults below.
        try {
            navSettings = new OverlayConfig(
                    Boolean.parseBoolean(this.prefs.getValue("status")),
                    Integer.parseInt(this.prefs.getValue("left")),
                    Integer.parseInt(this.prefs.getValue("right")),
                    Integer.parseInt(this.prefs.getValue("center")),
                    Integer.parseInt(this.prefs.getValue("color")),
                    Boolean.parseBoolean(this.prefs.getValue("background")));

        } catch (NumberFormatException e) {
            e.printStackTrace();

            Log.e("value", (R.drawable.ic_cdote_home) + "");
            // Stores the default home icon's resource ID as decimal text so the service's
            // getPref("centerval") parses to a drawable.
            savePref("centerval", (R.drawable.ic_cdote_home) + "");
            this.navSettings = new OverlayConfig(
                    false, R.drawable.ic_cdote_back,
                    R.drawable.ic_cdote_recent, R.drawable.ic_cdote_home,
                    Color.parseColor("#1d71e1"), false);
            saveNavSettings();
        }


    }

    /**
     * Looks up the platform's internal bool config_showNavigationBar by name; getIdentifier
     * returns 0 when it is absent, and the method then returns false instead of reading it.
     */
    public boolean hasSystemNavBar(Resources resources) {
        int identifier = resources.getIdentifier("config_showNavigationBar",
                "bool", "android");
        return identifier > 0 && resources.getBoolean(identifier);
    }

    public void loadNativeAd() {
        // The placement ID comes from a string resource.
        this.nativeBannerAd = new NativeBannerAd(this, this.getString(R.string.fb_native_banner));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            public void onAdClicked(Ad ad) {
                Log.d("", "Native ad clicked!");
            }

            public void onAdLoaded(Ad ad) {
                // Callbacks for any ad other than the current one are ignored.
                if (ServicesNav.this.nativeBannerAd == null || ServicesNav.this.nativeBannerAd != ad) {
                    return;
                }

                // Clears any earlier view registration before the ad is bound to the newly
                // inflated views.
                ServicesNav.this.nativeBannerAd.unregisterView();
                ServicesNav.this.adContainer =
                        (RelativeLayout) ServicesNav.this.findViewById(R.id.native_banner_ad_container);


                LayoutInflater inflater = LayoutInflater.from(ServicesNav.this);
                // The container is passed only for layout params; with attachToRoot false the view
                // is added explicitly on the next line.
                ServicesNav.this.adView =
                        (LinearLayout) inflater.inflate(
                                R.layout.my_nav_native_banner_ad_unit,
                                ServicesNav.this.adContainer, false);
                ServicesNav.this.adContainer.addView(ServicesNav.this.adView);


                RelativeLayout adChoicesContainer =
                        (RelativeLayout) ServicesNav.this.adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView =
                        new AdChoicesView(
                                ServicesNav.this,
                                ServicesNav.this.nativeBannerAd, true);
                // Index 0 puts the choices view first in its container.
                adChoicesContainer.addView(adChoicesView, 0);


                TextView titleView =
                        (TextView) ServicesNav.this.adView.findViewById(R.id.native_ad_title);
                TextView socialContextView =
                        (TextView) ServicesNav.this.adView.findViewById(
                                R.id.native_ad_social_context);


                TextView sponsoredLabelView =
                        (TextView) ServicesNav.this.adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView iconView =
                        (AdIconView) ServicesNav.this.adView.findViewById(R.id.native_icon_view);
                Button callToActionButton =
                        (Button) ServicesNav.this.adView.findViewById(R.id.native_ad_call_to_action);

                callToActionButton.setText(ServicesNav.this.nativeBannerAd.getAdCallToAction());
                // INVISIBLE keeps the button's space in the layout when the ad has no call to
                // action.
                callToActionButton.setVisibility(!ServicesNav.this.nativeBannerAd.hasCallToAction() ? View.INVISIBLE : View.VISIBLE);


                titleView.setText(ServicesNav.this.nativeBannerAd.getAdvertiserName());
                socialContextView.setText(ServicesNav.this.nativeBannerAd.getAdSocialContext());

                sponsoredLabelView.setText(ServicesNav.this.nativeBannerAd.getSponsoredTranslation());


                // Only the title and the call-to-action button are clickable; the icon view is
                // passed separately.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(titleView);
                clickableViews.add(callToActionButton);

                ServicesNav.this.nativeBannerAd.registerViewForInteraction(
                        ServicesNav.this.adView, iconView, clickableViews);


                Log.d("c", "Native ad is loaded and ready to be displayed!");
            }

            public void onError(Ad ad, AdError adError) {
                Log.e("", "Native ad failed to load: " + adError.getErrorMessage());
            }

            public void onLoggingImpression(Ad ad) {
                Log.d("d", "Native ad impression logged!");
            }

            public void onMediaDownloaded(Ad ad) {
                Log.e("", "Native ad finished downloading all assets.");
            }
        };

        this.nativeBannerAd.setAdListener(nativeAdListener);

        // Loading is asynchronous; the ad views are built only in onAdLoaded.
        this.nativeBannerAd.loadAd();
    }


    /**
     * Writes only left, center, right and color. The switch handler writes status, and background
     * is never written here. The value for center comes from getCenter(), where loadNavSettings
     * puts it.
     */
    public void saveNavSettings() {
        this.prefs.putValue("left", "" + this.navSettings.getLeft());
        this.prefs.putValue("center", "" + this.navSettings.getCenter());
        this.prefs.putValue("right", "" + this.navSettings.getRight());
        this.prefs.putValue("color", "" + this.navSettings.getColor());
    }


    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_nav_service_on_off);

        this.prefs = new PrefsStore(getBaseContext());
        // Placeholder until loadNavSettings replaces it a few steps later.
        this.navSettings = new OverlayConfig();

        loadingDialog=new ProgressDialog(this);
        loadingDialog.setMessage("Please Wait Ads is Loading");
        statusText = (TextView) findViewById(R.id.nativestatus);
        statusText.setText("LOADING...");

        if (AppLinks.showAds)
            loadNativeAd();
        loadNavSettings();

        this.toggle = findViewById(R.id.sw_on_off);

        bannerAd=(InMobiBanner)findViewById(R.id.banner);
        bannerAd.load();

        // The switch reflects the stored status and is left unchecked otherwise.
        if (this.navSettings.isVisible()) {
            this.toggle.setChecked(true);
        }

        this.toggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent;
                String extraKey;
                // A Switch has already toggled when its click listener runs, so isChecked gives
                // the new state.
                if (ServicesNav.this.toggle.isChecked()) {
                    ServicesNav.this.navSettings.setVisible(true);
                    ServicesNav.this.prefs.putValue("status", "" + ServicesNav.this.navSettings.isVisible());

                    // This handler only ever sets premium to true, never back to false.
                    if (ServicesNav.this.hasSystemNavBar(ServicesNav.this.getResources())) {
                        AppFlags.premium = true;

                    }

                    intent = new Intent(ServicesNav.this,
                            MyService_NavBar_Nav.class);
                    // intentdata1 makes the service apply the config and add the bar if it is not
                    // attached, or remove it if it is.
                    extraKey = "intentdata1";


                } else {
                    ServicesNav.this.navSettings.setVisible(false);
                    ServicesNav.this.prefs.putValue("status", "" + ServicesNav.this.navSettings.isVisible());
                    intent = new Intent(ServicesNav.this,
                            MyService_NavBar_Nav.class);
                    extraKey = "intentdata2";
                }
                // The whole OverlayConfig travels as a Serializable extra under the chosen key.
                intent.putExtra(extraKey, ServicesNav.this.navSettings);
                ServicesNav.this.startService(intent);
            }
        });
        Log.e("dff", "" + this.navSettings.isVisible());
    }

}
