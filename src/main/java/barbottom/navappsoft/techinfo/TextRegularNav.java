/*
 * A text view that sets its typeface from the font file UTM ABEATBYKAI.TTF, obtained through
 * FontCache.loadTypeface. Each of the three constructors, including the ones used when inflating
 * from XML, calls applyFont after the superclass setup.
 */
package barbottom.navappsoft.techinfo;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextRegularNav extends AppCompatTextView {

    public TextRegularNav(Context context) {
        super(context);
        applyFont(context);
    }

    public TextRegularNav(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    public TextRegularNav(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyFont(context);
    }

    private void applyFont(Context context) {
        Typeface typeface = FontCache.loadTypeface("UTM ABEATBYKAI.TTF", context);
        setTypeface(typeface);
    }
}
