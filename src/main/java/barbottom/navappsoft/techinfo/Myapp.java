/*
 * Installs MultiDex before anything else loads so classes in secondary dex files resolve, then
 * starts ad initialization once the application is created.
 */
package barbottom.navappsoft.techinfo;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

public class Myapp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AdsInitializer.initAudienceNetwork(this);

    }
}
