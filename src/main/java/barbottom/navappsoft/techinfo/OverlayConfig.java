/*
 * A plain settings bean with getters and setters. The six-argument constructor sets every field
 * except alpha, and the empty constructor leaves every field false or 0.
 */
package barbottom.navappsoft.techinfo;

import java.io.Serializable;

/**
 * Serializable holder for the bar's settings: whether it is on, its left, right and centre icons,
 * its colour, transparency and alpha.
 */
public class OverlayConfig implements Serializable{
    private boolean visible;
    /**
     * Alpha is not a constructor argument and stays 0 until setAlpha is called.
     */
    private int left,right,center,color, alpha;
    private boolean transparent;
    /**
     * With this constructor center stays 0 for good, because it has no setter and only the other
     * constructor assigns it.
     */
    public OverlayConfig(){
    }
    public OverlayConfig(boolean visible, int left, int right, int center, int color, boolean transparent){
        this.visible=visible;
        this.left=left;
        this.right=right;
        this.center=center;
        this.color=color;
        this.transparent=transparent;
    }

    public int getLeft() {
        return left;
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public void setTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    public int getAlpha() {

        return alpha;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getRight() {
        return right;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getCenter() {
        return center;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isVisible() {
        return visible;
    }


    public boolean isTransparent() {
        return transparent;
    }


}
