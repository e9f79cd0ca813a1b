/* Stand-in for Facebook Audience Network (not served here): plain placeholder ads, nothing is fetched. */
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** The native ad's icon: a solid placeholder square once the ad is registered with it. */
public class AdIconView extends View {
    /**
     * Nothing ever loads an image into it, unlike the real icon view.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
