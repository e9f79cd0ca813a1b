/*
 * Renders the policy HTML into a text view and makes its anchors tappable.
 */
package barbottom.navappsoft.techinfo;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows AppLinks.privacyPolicyHtml as a link that opens the policy page.
 */
public class AdPrivacy_Policy_activity_Nav extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_nav_activity_privacy);
        TextView policy = (TextView) findViewById(R.id.tv_privacy);
        policy.setText(Html.fromHtml(AppLinks.privacyPolicyHtml));
        // Without a LinkMovementMethod the link would still render, but tapping it would do
        // nothing.
        policy.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
