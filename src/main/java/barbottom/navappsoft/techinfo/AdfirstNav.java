/*
 * Chooses where the start button goes by checking the accessibility service at each tap, not once
 * at creation. So after the user enables the service in system settings and comes back, the next
 * tap opens the on/off screen. The customise button always opens the same screen.
 */
package barbottom.navappsoft.techinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

/**
 * Home screen: opens the on/off screen once this app's accessibility service is enabled (the
 * system's accessibility settings until then) and the customise screen. Back opens the exit
 * screen.
 */
public class AdfirstNav extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_nav_activity_first);
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // This check runs on every tap, so the result is never stale after a trip to
                // settings.
                if (AppUtils.isAccessibilityServiceEnabled(AdfirstNav.this)) {
                    startActivity(new Intent(AdfirstNav.this, ServicesNav.class));
                } else {
                    startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                }
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                startActivity(new Intent(AdfirstNav.this, SettingNav.class));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes this screen itself; the user leaves through
        // the exit screen and its close button.
        startActivity(new Intent(this, AdExitActivity.class));
    }
}
