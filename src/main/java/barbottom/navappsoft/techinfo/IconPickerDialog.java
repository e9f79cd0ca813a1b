/*
 * A dialog that offers a grid of fifteen icons from one of three drawable sets and reports the
 * user's pick through IconPickerListener. onCreate chooses the set from the "ser" value in the
 * "pref" shared preferences, fills items, and hands them to an IconGridAdapter for the GridView. A
 * grid tap marks that item selected, refreshes the grid, shows a toast, dismisses the dialog and
 * calls onIconSelected straight away. OK reports the stored values and Cancel calls onCancel.
 */
package barbottom.navappsoft.techinfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class IconPickerDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TextView okButton, cancelButton;
    private GridView iconGrid;
    private ArrayList<IconItem> items;
    private IconGridAdapter adapter;
    /**
     * Starts at 0 and is set only by a grid tap, so pressing OK before any tap reports 0.
     */
    private int selectedIconRes;
    /**
     * Set only through setSelectedIndex and passed back unchanged; the tapped position never
     * updates it.
     */
    private int selectedIndex;
    /**
     * Called without a null check in onClick and in the item listener, so it must be non-null.
     */
    public IconPickerListener listener;
    private ImageView previewImage;

    public IconPickerDialog(Context context, IconPickerListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    private String getPreference(String key) {
        // Returns "0" when the key is absent, which matches neither "home" nor "back", so onCreate
        // then loads the recent icons.
        return context.getSharedPreferences("pref", Context.MODE_PRIVATE).getString(key, "0");
    }

    /**
     * Replaces the list contents with the fifteen back icons in order, all unselected. items is
     * created in onCreate, so calling this earlier throws a NullPointerException, and this method
     * does not notify the adapter itself.
     */
    public void loadBackIcons() {
        items.clear();
        items.add(new IconItem(R.drawable.ic_back_news1, false));
        items.add(new IconItem(R.drawable.ic_back_news2, false));
        items.add(new IconItem(R.drawable.ic_back_news3, false));
        items.add(new IconItem(R.drawable.ic_back_news4, false));
        items.add(new IconItem(R.drawable.ic_back_news5, false));

        items.add(new IconItem(R.drawable.ic_back_news6, false));
        items.add(new IconItem(R.drawable.ic_back_news7, false));
        items.add(new IconItem(R.drawable.ic_back_news8, false));
        items.add(new IconItem(R.drawable.ic_back_news9, false));
        items.add(new IconItem(R.drawable.ic_back_news10, false));

        items.add(new IconItem(R.drawable.ic_back_news11, false));
        items.add(new IconItem(R.drawable.ic_back_news12, false));
        items.add(new IconItem(R.drawable.ic_back_news13, false));
        items.add(new IconItem(R.drawable.ic_back_news14, false));
        items.add(new IconItem(R.drawable.ic_back_news15, false));

    }


    public void setSelectedIndex(int i) {
        selectedIndex = i;
    }


    /**
     * Same contract as loadBackIcons, but with the home icon set.
     */
    public void loadHomeIcons() {
        items.clear();
        items.add(new IconItem(R.drawable.ic_home_news1, false));
        items.add(new IconItem(R.drawable.ic_home_news2, false));
        items.add(new IconItem(R.drawable.ic_home_news3, false));
        items.add(new IconItem(R.drawable.ic_home_news4, false));
        items.add(new IconItem(R.drawable.ic_home_news5, false));

        items.add(new IconItem(R.drawable.ic_home_news6, false));
        items.add(new IconItem(R.drawable.ic_home_news7, false));
        items.add(new IconItem(R.drawable.ic_home_news8, false));
        items.add(new IconItem(R.drawable.ic_home_news9, false));
        items.add(new IconItem(R.drawable.ic_home_news10, false));

        items.add(new IconItem(R.drawable.ic_home_news11, false));
        items.add(new IconItem(R.drawable.ic_home_news12, false));
        items.add(new IconItem(R.drawable.ic_home_news13, false));
        items.add(new IconItem(R.drawable.ic_home_news14, false));
        items.add(new IconItem(R.drawable.ic_home_news15, false));

    }

    /**
     * Same contract as loadBackIcons, but with the recent icon set, which onCreate also uses for
     * any preference value other than home or back.
     */
    public void loadRecentIcons() {
        items.clear();
        items.add(new IconItem(R.drawable.ic_recent_news1, false));
        items.add(new IconItem(R.drawable.ic_recent_news2, false));
        items.add(new IconItem(R.drawable.ic_recent_news3, false));
        items.add(new IconItem(R.drawable.ic_recent_news4, false));
        items.add(new IconItem(R.drawable.ic_recent_news5, false));

        items.add(new IconItem(R.drawable.ic_recent_news6, false));
        items.add(new IconItem(R.drawable.ic_recent_news7, false));
        items.add(new IconItem(R.drawable.ic_recent_news8, false));
        items.add(new IconItem(R.drawable.ic_recent_news9, false));
        items.add(new IconItem(R.drawable.ic_recent_news10, false));

        items.add(new IconItem(R.drawable.ic_recent_news11, false));
        items.add(new IconItem(R.drawable.ic_recent_news12, false));
        items.add(new IconItem(R.drawable.ic_recent_news13, false));
        items.add(new IconItem(R.drawable.ic_recent_news14, false));
        items.add(new IconItem(R.drawable.ic_recent_news15, false));
    }


    @Override
    public void onClick(View v) {
        // Every branch dismisses the dialog first; only OK and Cancel also notify the listener,
        // and any other clicked view just closes it.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                listener.onCancel();
                break;
            case R.id.tv_ok:
                dismiss();
                listener.onIconSelected(selectedIconRes, selectedIndex);
                break;

            default:
                dismiss();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features have to be requested before
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.my_nav_diaglog_change_icon);
        ((TextView)findViewById(R.id.tv_title_diag)).setText(context.getString(R.string.change_icon));
        iconGrid = (GridView) findViewById(R.id.gd_view);
        previewImage = (ImageView) findViewById(R.id.iv_icon);
        previewImage.setImageResource(R.drawable.ic_cnhg);
        okButton = (TextView) findViewById(R.id.tv_ok);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        // Must exist before the load method below runs, since that method clears and fills it.
        items = new ArrayList<>();

        // Matching ignores case, so "Home" or "BACK" also select those sets.
        if (getPreference("ser").equalsIgnoreCase("home")) {
            loadHomeIcons();
        } else if (getPreference("ser").equalsIgnoreCase("back")) {
            loadBackIcons();
        } else {
            loadRecentIcons();
        }

        adapter = new IconGridAdapter(items, LayoutInflater.from(getContext()));
        iconGrid.setAdapter(adapter);

        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        iconGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // The icon comes from the adapter's item at the tapped position, while the loop
                // below sets the selection flags on items at that same position.
                IconItem item = adapter.getItemAt(pos);
                selectedIconRes = item.getIconRes();

                // Leaves exactly one item selected, the tapped one, for the adapter to redraw
                // after notifyDataSetChanged.
                for (int i = 0; i < items.size(); i++) {
                    if (i == pos) {
                        items.get(i).setSelected(true);
                    } else {
                        items.get(i).setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
                Toast.makeText(context, "Selected", Toast.LENGTH_SHORT).show();
                dismiss();
                // Reports the tapped icon together with selectedIndex as the caller set it, not
                // pos.
                listener.onIconSelected(selectedIconRes, selectedIndex);
            }
        });

    }

    public interface IconPickerListener {
        void onIconSelected(int iconRes, int index);

        void onCancel();
    }
}
