/* Stand-in for Facebook Audience Network (not served here): plain placeholder ads, nothing is fetched. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeBannerAd ad, boolean expandable) {
        super(context);
        // Shows only this label, whereas the real view shows the AdChoices icon linking to ad
        // information.
        setText("AdChoices");
        setTextSize(10);
    }
}
