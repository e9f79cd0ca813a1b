/*
 * A dialog that lets the user choose a colour on an HSL picker and shows a native banner ad
 * beneath it. onCreate inflates the layout, wires the OK and Cancel views to onClick, starts the
 * ad request and sets a loading status. The picker callback keeps the latest colour in
 * selectedColor, and OK dismisses the dialog and hands that value to the ColorPickerListener. When
 * the ad arrives, onAdLoaded inflates an ad unit into the layout's container and clears the status
 * text.
 */
package barbottom.navappsoft.techinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.madrapps.pikolo.HSLColorPicker;
import com.madrapps.pikolo.listeners.SimpleColorSelectionListener;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView okButton, cancelButton;
    private HSLColorPicker colorPicker;
    /**
     * Only the picker callback changes this, so pressing OK without touching the picker reports 0.
     */
    private int selectedColor = 0;
    /**
     * onClick calls this without a null check, so it must be non-null.
     */
    private ColorPickerListener listener;
    private NativeBannerAd bannerAd;
    private RelativeLayout adContainer;
    private LinearLayout adView;
    TextView statusText;

    public ColorPickerDialog(Context context, ColorPickerListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Each call creates a new NativeBannerAd from the placement id string resource and replaces
     * the previous one. The view lookups in onAdLoaded mean this must run after setContentView.
     */
    public void loadBannerAd() {

        bannerAd = new NativeBannerAd(context, context.getString(R.string.fb_native_banner));

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the current one, such as an earlier
                // request that a later call replaced.
                if (bannerAd == null || bannerAd != ad) {
                    return;
                }
                // onCreate calls loadBannerAd before it looks up statusText, so this check covers
                // a callback that finds the field still unset.
                if(statusText!=null){
                    statusText.setText("");
                }
                // Clears any earlier view registration on this ad before binding it to the newly
                // inflated views.
                bannerAd.unregisterView();
                adContainer = (RelativeLayout) findViewById(R.id.native_banner_ad_container);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                adView = (LinearLayout) inflater.inflate(R.layout.my_nav_native_banner_ad_unit, adContainer, false);
                adContainer.addView(adView);
                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getContext(), bannerAd, true);
                // Inserted at index 0 so the AdChoices view comes first in its container.
                adChoicesContainer.addView(adChoicesView, 0);
                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(bannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(
                        bannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(bannerAd.getAdvertiserName());
                nativeAdSocialContext.setText(bannerAd.getAdSocialContext());
                sponsoredLabel.setText(bannerAd.getSponsoredTranslation());
                // Only the title and the call-to-action button respond to taps on the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                bannerAd.registerViewForInteraction(
                        adView, nativeAdIconView, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };
        bannerAd.setAdListener(nativeAdListener);

        // Request an ad
        bannerAd.loadAd();
    }


    @Override
    public void onClick(View v) {
        // Each branch dismisses the dialog before notifying the listener, and any other view id
        // does nothing.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                listener.onCancel();
                break;
            case R.id.tv_ok:
                dismiss();
                listener.onColorPicked(selectedColor);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.my_nav_diaglog_change_color);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        colorPicker = (HSLColorPicker) findViewById(R.id.hs_color);
        colorPicker.setColorSelectionListener(new SimpleColorSelectionListener() {
            @Override
            public void onColorSelected(int color) {
                selectedColor = color;
            }
        });

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        loadBannerAd();
        statusText=findViewById(R.id.nativestatus);
        statusText.setText("LOADING...");
    }

    public interface ColorPickerListener {
        void onColorPicked(int color);

        void onCancel();
    }
}
