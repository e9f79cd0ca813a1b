/* Stand-in for Facebook Audience Network (not served here): plain placeholder ads, nothing is fetched. */
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    /**
     * The stub NativeBannerAd never calls this, unlike the real ad once its media is downloaded.
     */
    void onMediaDownloaded(Ad ad);
}
