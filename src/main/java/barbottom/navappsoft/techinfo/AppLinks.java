/*
 * Holds public static strings for an HTML privacy-policy anchor and two web addresses, plus a
 * showAds switch that defaults to true.
 */
package barbottom.navappsoft.techinfo;

public class AppLinks {
    public static String privacyPolicyHtml="<a href='https://sites.google.com/view/sample-studio/home'> ( Privacy Policy )</a>";
    public static boolean showAds=true;
    public static String developerUrl="https://play.google.com/store/apps/developer?id=Sample+Studio";
    public static String siteUrl="https://sites.google.com/view/sample-studio/home";
}
