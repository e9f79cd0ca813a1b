package barbottom.navappsoft.techinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

/**
 * Launch screen that waits 3000 ms and then opens AdfirstNav.
 */
public class SplashNav extends android.support.v7.app.AppCompatActivity {
    private final int splashDelayMillis = 3000;
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        setContentView((int) R.layout.my_nav_activity_splace);
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent = new Intent(SplashNav.this, AdfirstNav.class);
                SplashNav.this.startActivity(intent);
                // Finishing keeps the splash out of the back stack.
                SplashNav.this.finish();
            }
        }, (long) 3000);
    }

    @Override
    protected void onDestroy() {
        // A splash left during the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
