package barbottom.navappsoft.techinfo;

import java.io.Serializable;

/**
 * Serializable holder for an overlay's position, size, visibility, transparency and alpha.
 */
public class OverlayConfig implements Serializable{
    private boolean visible;
    private int x,y,width,height, alpha;
    private boolean transparent;
    /**
     * Leaves every field at 0 or false.
     */
    public OverlayConfig(){
    }
    /**
     * alpha is not set here and stays 0 until setAlpha is called.
     */
    public OverlayConfig(boolean visible, int x, int y, int width, int height, boolean transparent){
        this.visible=visible;
        this.x=x;
        this.y=y;
        this.width=width;
        this.height=height;
        this.transparent=transparent;
    }

    public int getX() {
        return x;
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

    public void setY(int y) {
        this.y = y;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isVisible() {
        return visible;
    }


    public boolean isTransparent() {
        return transparent;
    }


}
