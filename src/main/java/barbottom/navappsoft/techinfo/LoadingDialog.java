/*
 * Builds a dialog with no title whose only content is an ImageView showing the given drawable
 * resource.
 */
package barbottom.navappsoft.techinfo;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;

/**
 * Dialog that shows one image, for example while an ad loads.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int imageRes) {
        super(context);
        // This must run before setContentView, because requesting a window feature after content
        // is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        setContentView(image);
    }
}
