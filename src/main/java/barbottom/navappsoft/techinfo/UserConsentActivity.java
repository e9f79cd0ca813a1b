/*
 * A gate shown before the splash until the user accepts the privacy policy. If the "First"
 * preferences already hold firstTime=false, it forwards to SplashNav and finishes. Otherwise the
 * checkbox restyles the accept button, and the accept button stores firstTime=false and moves on
 * only while the box is checked. Two views open the policy screen.
 */
package barbottom.navappsoft.techinfo;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class UserConsentActivity extends Activity  {

   CheckBox consentCheckBox;
    private boolean consentGiven = false;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = getSharedPreferences("First", MODE_PRIVATE);
        // firstTime defaults to true, so a fresh install with nothing stored shows the consent
        // screen.
        if (!prefs.getBoolean("firstTime", true)) {
            startActivity(new Intent(UserConsentActivity.this, SplashNav.class));
            finish();
        }
        setContentView(R.layout.activity_userconsent);
        // The link area and the text2 label open the same policy screen. FLAG_ACTIVITY_CLEAR_TOP
        // brings back an existing instance of it in the task and closes anything above that
        // instance.
        final RelativeLayout linkLayout = (RelativeLayout) findViewById(R.id.link);
        linkLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AdPrivacy_Policy_activity_Nav.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        TextView linkText = (TextView) findViewById(R.id.text2);
        linkText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AdPrivacy_Policy_activity_Nav.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        final Button acceptButton = (Button) findViewById(R.id.button);
        consentCheckBox = (CheckBox) findViewById(R.id.checkBox);
        consentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The filled style marks the button as ready, and unchecking restores the
                    // plain style below.
                    acceptButton.setBackground(getResources().getDrawable(R.drawable.custom_backgound_button_filled));
                    acceptButton.setTextColor(getResources().getColor(R.color.colorWhite));
                    return;
                }
                acceptButton.setBackground(getResources().getDrawable(R.drawable.custom_backgound_button_simple));
                acceptButton.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        });
        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The checkbox state at click time decides the outcome, not the button's style, so
                // a tap while unchecked only shows a toast.
                if(consentCheckBox.isChecked()) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("firstTime", false);
                    // apply writes asynchronously, and the stored false makes the next launch skip
                    // this screen.
                    editor.apply();
                    startActivity(new Intent(UserConsentActivity.this, SplashNav.class));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "you have to accept privacy policies first !", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
