/*
 * Holds app-wide static state, chiefly four parallel lists that AppListAdapter reads at the same
 * position, so index i in each list describes one app.
 */
package barbottom.navappsoft.techinfo;

import java.util.ArrayList;

public class AppData {
    public static String separator = " ";
    public static long timestamp = 1562613218999L;
    public static ArrayList<String> iconUrls = new ArrayList<>();
    /**
     * Its size sets AppListAdapter's item count, so the name and icon lists need at least as many
     * entries.
     */
    public static ArrayList<String> packageNames = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> previewUrls = new ArrayList<>();
}
