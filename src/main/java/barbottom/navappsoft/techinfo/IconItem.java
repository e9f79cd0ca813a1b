/*
 * Pairs an icon drawable resource id with a mutable selected flag; the id is fixed at construction
 * and only the flag can change.
 */
package barbottom.navappsoft.techinfo;

public class IconItem {
    private int iconRes;
    private boolean selected;

    public IconItem(int iconRes, boolean isSelected) {
        this.iconRes = iconRes;
        this.selected = isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public boolean isSelected() {
        return selected;
    }

    public int getIconRes() {
        return iconRes;
    }
}
