/* Stand-in for Facebook Audience Network (not served here): plain placeholder ads, nothing is fetched. */
package com.facebook.ads;

public enum AdSize {
    /**
     * Only this size exists here; the real class offers others, such as BANNER_HEIGHT_50.
     */
    BANNER_320_50(320, 50);

    final int width, height;

    AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
