/* Stand-in for Facebook Audience Network (not served here): plain placeholder ads, nothing is fetched. */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** A banner: once loaded it shows a placeholder text of its size on a solid background. */
public class AdView extends TextView implements Ad {
    private final AdSize size;
    private AdListener listener;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        this.size = size;
        setGravity(Gravity.CENTER);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        listener = null;
    }

    @Override
    public void loadAd() {
        // Never requests anything and never fails: it always ends with grey placeholder text such
        // as Banner ad 320x50, unlike a served banner.
        NetworkAnswer.later(new Runnable() {
            @Override
            public void run() {
                setText("Banner ad " + size.width + "x" + size.height);
                setBackgroundColor(Color.LTGRAY);
                if (listener != null) {
                    listener.onAdLoaded(AdView.this);
                }
            }
        });
    }
}
