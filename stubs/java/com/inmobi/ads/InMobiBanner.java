/* Stand-in for InMobi's banner (not served here): a plain placeholder, nothing is fetched. */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class InMobiBanner extends TextView {
    public InMobiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void load() {
        // Answers on the main thread after this call returns, as a network answer would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setText("InMobi banner ad");
                setBackgroundColor(Color.rgb(0xFF, 0xE0, 0xB2));
            }
        });
    }
}
