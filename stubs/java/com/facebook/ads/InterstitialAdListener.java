/* Stand-in for Facebook Audience Network (not served here): plain placeholder ads, nothing is fetched. */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
