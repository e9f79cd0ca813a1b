/*
 * Starts the Audience Network ad SDK once per process. initAudienceNetwork skips initialization
 * when the SDK already reports itself initialized, and onInitialized logs the SDK's result message
 * under the FBAudienceNetwork tag.
 */
package barbottom.navappsoft.techinfo;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class AdsInitializer implements AudienceNetworkAds.InitListener {
    public static void initAudienceNetwork(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.buildInitSettings(context).withInitListener(new AdsInitializer()).initialize();
        }
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult result) {
        Log.d("FBAudienceNetwork", result.getMessage());
    }
}
