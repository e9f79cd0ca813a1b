/*
 * Feeds a grid of IconItem entries. getView reuses a recycled row view when one is given, loads
 * the item's icon resource through Glide, and shows the badge only for a selected item. The list
 * passed to the constructor is kept by reference, not copied.
 */
package barbottom.navappsoft.techinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class IconGridAdapter extends BaseAdapter {
    /**
     * These two fields hold the views of the row last bound in getView, and each call overwrites
     * them.
     */
    TextView badgeView;
    ImageView iconView;
    private LayoutInflater inflater;
    private ArrayList<IconItem> items;

    public IconGridAdapter(ArrayList<IconItem> items, LayoutInflater inflater) {
        this.items = items;
        this.inflater = inflater;
    }

    public IconItem getItemAt(int index) {
        return this.items.get(index);
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int position) {
        return getItemAt(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row is inflated with no parent, so its layout parameters come from the grid
            // rather than from the layout's root element.
            convertView = this.inflater.inflate(R.layout.my_nav_item_icon, null);
        }
        this.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);
        this.badgeView = (TextView) convertView.findViewById(R.id.tv_bg);
        IconItem item = getItemAt(position);
        Glide.with(convertView.getContext()).load(item.getIconRes()).into(this.iconView);
        this.badgeView.setVisibility(item.isSelected() ? View.VISIBLE :View.GONE);
        return convertView;
    }
}
