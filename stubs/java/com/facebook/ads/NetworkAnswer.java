/* Stand-in for Facebook Audience Network (not served here): plain placeholder ads, nothing is fetched. */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Runs an ad's answer on the main thread after loadAd() returns, as a network answer would. */
class NetworkAnswer {
    static void later(Runnable answer) {
        // No delay is added, unlike a real network wait; the answer comes on the main looper's
        // next turn.
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
