/*
 * Shows a full-screen splash layout for three seconds, then opens AdfirstNav and finishes, so Back
 * does not return here. The handler is a field so that onDestroy can cancel the pending switch.
 */
package barbottom.navappsoft.techinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

public class SplashNav extends android.support.v7.app.AppCompatActivity {
    private final int splashDelayMillis = 3000;
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window settings come before setContentView, because requestWindowFeature must be
        // called before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_nav_activity_splace);
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashNav.this, AdfirstNav.class);
                SplashNav.this.startActivity(intent);
                SplashNav.this.finish();
            }
        }, splashDelayMillis);
    }

    @Override
    protected void onDestroy() {
        // A splash left during the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
