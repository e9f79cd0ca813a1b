/*
 * Holds two public static boolean switches and an integer height that defaults to zero.
 */
package barbottom.navappsoft.techinfo;

public  class AppFlags {
    public static boolean enabled=true;
    public static boolean premium=false;
    public static int navBarHeight=0;
}
