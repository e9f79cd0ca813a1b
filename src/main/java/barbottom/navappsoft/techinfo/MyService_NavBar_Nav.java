/*
 * Draws a custom bottom navigation bar as a floating window and turns taps on its back, home and
 * recents buttons into global accessibility actions. onCreate builds the window layout params,
 * inflates the bar view and binds it; the view is not shown until onStartCommand adds it.
 * onStartCommand reacts to intents from the settings screen: one extra restyles an attached bar,
 * one toggles it on or off, and one removes it. The static settings field keeps the last
 * OverlayConfig received, and applyNavBarStyle reads it, so a config must arrive before any
 * styling. AppFlags.premium picks the window type and flags and whether the buttons are visible.
 */
package barbottom.navappsoft.techinfo;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

public class MyService_NavBar_Nav extends AccessibilityService
        implements View.OnClickListener {

    /**
     * Set from getBaseContext in onCreate; getPref reads through it, so getPref cannot run before
     * onCreate.
     */
    private Context context;

    PrefsStore prefs;

    private WindowManager windowManager;
    private ImageView backImage, homeImage, historyImage, navBarImage;
    private LinearLayout navBarLayout;

    private View navBarView;
    /**
     * Shared by onCreate and onStartCommand: each add in onStartCommand replaces it with fresh
     * params, and the restyle path passes the current value to updateViewLayout.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * Static, so every instance shares it; it stays null until an intent carrying intentdata or
     * intentdata1 sets it, and applyNavBarStyle needs it set.
     */
    public static OverlayConfig settings;

    /**
     * Returns the text stored under key in the "pref" file, or "0" when the key is absent.
     */
    private String getPref(String key) {
        SharedPreferences sharedpreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
        return sharedpreferences.getString(key, "0");
    }

    /**
     * Applies settings to the views that bindViews found, so bindViews must have run first.
     * getColor() is used as a background color in one branch and as an image to load in the
     * other.
     */
    @SuppressLint("WrongConstant")
    public void applyNavBarStyle() {
        if (!AppFlags.premium) {
            backImage.setImageResource(settings.getLeft());
            // centerval holds a drawable resource ID as decimal text; ServicesNav writes it
            // through its own savePref when it falls back to default settings.
            homeImage.setImageResource(Integer.parseInt(getPref("centerval")));
            historyImage.setImageResource(settings.getRight());
            if (settings.isTransparent()) {
                navBarLayout.setVisibility(View.GONE);
                navBarImage.setVisibility(View.VISIBLE);
                // In transparent mode the background is drawn as an image in navBarImage, with
                // getColor() loaded as a resource ID, while the layout itself is hidden.
                Glide.with(this)
                        .load(settings.getColor())
                        .into(navBarImage);
            } else {
                navBarLayout.setBackgroundColor(settings.getColor());
                navBarImage.setVisibility(View.GONE);
                navBarLayout.setVisibility(View.VISIBLE);
            }

        } else {
            if (settings.isTransparent()) {
                navBarLayout.setVisibility(View.GONE);
                navBarImage.setVisibility(View.VISIBLE);

                // If the Glide load throws, the same value is set directly as the image resource
                // instead.
                try {
                    Glide.with(this)
                            .load(settings.getColor())
                            .into(navBarImage);
                } catch (Exception e) {
                    e.printStackTrace();
                    navBarImage.setImageResource(settings.getColor());
                }

            } else {
                // In opaque mode the value is used as an ARGB color on the layout, and the image
                // view is hidden.
                navBarLayout.setBackgroundColor(settings.getColor());
                navBarImage.setVisibility(View.GONE);
                navBarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void bindViews(View view) {
        // These IDs belong to my_nav_activity_nav_bar, so view must be that inflated layout or
        // findViewById returns null.
        backImage = view.findViewById(R.id.iv_back);
        homeImage = view.findViewById(R.id.iv_home);
        historyImage = view.findViewById(R.id.iv_history);
        navBarImage = view.findViewById(R.id.iv_navbar);
        navBarLayout = view.findViewById(R.id.ln_navbar);

        // All three buttons share this service as listener, and onClick tells them apart by view
        // ID.
        historyImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        homeImage.setOnClickListener(this);

        // Hidden buttons keep their listeners but take no taps, so with premium no global action
        // is ever fired from the bar.
        if (AppFlags.premium) {
            historyImage.setVisibility(View.GONE);
            homeImage.setVisibility(View.GONE);
            backImage.setVisibility(View.GONE);


        } else {
            historyImage.setVisibility(View.VISIBLE);
            homeImage.setVisibility(View.VISIBLE);
            backImage.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Events are ignored; the service is used only for performGlobalAction and for its overlay
     * window.
     */
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {

    }

    public void onClick(View view) {
        // Each global action is wrapped so that a failure is only logged, and any other view ID is
        // ignored.
        switch (view.getId()) {
            case R.id.iv_back:
                try {
                    performGlobalAction(GLOBAL_ACTION_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_history:
                try {
                    performGlobalAction(GLOBAL_ACTION_RECENTS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_home:
                try {


                    performGlobalAction(GLOBAL_ACTION_HOME);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @SuppressLint("WrongConstant")
    public void onCreate() {
        super.onCreate();
        this.windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        context = getBaseContext();
        prefs = new PrefsStore(getBaseContext());

        // Premium uses the application overlay type with FLAG_LAYOUT_NO_LIMITS so the window may
        // extend past the screen edges; otherwise TYPE_PHONE. Both add FLAG_NOT_FOCUSABLE so key
        // input stays with the app underneath.
        if (AppFlags.premium) {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0;
            // With bottom gravity, y offsets the bar from the bottom edge, here by navBarHeight
            // pixels in the negative direction.
            layoutParams.y = -AppFlags.navBarHeight;
            layoutParams.gravity = Gravity.BOTTOM;

            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        } else {
            layoutParams = new WindowManager.LayoutParams();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.x = 0;
            layoutParams.y = -AppFlags.navBarHeight;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        }
        // Translucent format lets transparent pixels of the bar show the screen behind it.
        layoutParams.format = PixelFormat.TRANSLUCENT;

        // Inflated with a null parent because it becomes the root of its own window; it is only
        // added later, in onStartCommand.
        navBarView = LayoutInflater.from(this).
                inflate(R.layout.my_nav_activity_nav_bar, null);
        bindViews(navBarView);
        Log.d("DEBUG", "created" + AppFlags.premium);
    }

    @SuppressLint("WrongConstant")
    public void onDestroy() {
        // getWindowToken is non-null only while the view is attached, and removeView on a detached
        // view throws.
        if (navBarView.getWindowToken() != null) {
            windowManager.removeView(navBarView);
        }
        super.onDestroy();
        Log.d("tomas", "onService Stop");
        Log.e("tomas", "onService Stop");
    }

    public void onInterrupt() {
    }

    protected void onServiceConnected() {
        super.onServiceConnected();
        Log.d("DEBUG", "onServiceConnected");
    }

    /**
     * The extras are checked in order intentdata, intentdata1, intentdata2, and only the first key
     * found is acted on.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            Log.d("DEBUG", "Received intent with action=" + intent.getAction() + "; now what?");
        } else if (intent.getExtras().containsKey("intentdata")) {
            try {
                // Restyles and relayouts a bar that is already attached; this branch never adds
                // the view.
                settings = (OverlayConfig) intent.getSerializableExtra("intentdata");
                applyNavBarStyle();
                windowManager.updateViewLayout(navBarView, layoutParams);
            } catch (Exception e) {
                // the overlay may not be attached
            }
        } else if (intent.getExtras().containsKey("intentdata1")) {
            // The config is stored and applied before the toggle: an attached bar is removed, a
            // detached one is added with rebuilt params, so two such intents in a row show and
            // then hide it.
            settings = (OverlayConfig) intent.getSerializableExtra("intentdata1");
            applyNavBarStyle();
            if (navBarView.getWindowToken() != null) {
                windowManager.removeView(navBarView);
            } else {
                if (!AppFlags.premium) {
                    try {
                        // Params are rebuilt on every add, so a changed navBarHeight or premium
                        // flag takes effect. From O onward the application overlay type is used.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            this.layoutParams = new WindowManager.LayoutParams();
                            this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            this.layoutParams.x = 0;
                            this.layoutParams.y = -AppFlags.navBarHeight;
                            this.layoutParams.gravity = Gravity.BOTTOM;

                            this.layoutParams.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_PHONE : WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                        } else {
                            // Below Lollipop the phone window type is always used.
                            this.layoutParams = new WindowManager.LayoutParams();
                            this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                            this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            this.layoutParams.x = 0;
                            this.layoutParams.y = -AppFlags.navBarHeight;
                            this.layoutParams.gravity = Gravity.BOTTOM;
                            this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                            this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

                        }
                        this.layoutParams.format = PixelFormat.TRANSLUCENT;
                        windowManager.addView(navBarView, layoutParams);
                    } catch (WindowManager.BadTokenException e) {
                        // If adding is rejected with BadTokenException, the add is retried once
                        // with the phone window type; a second failure is not caught.
                        this.layoutParams = new WindowManager.LayoutParams();
                        this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                        this.layoutParams.x = 0;
                        this.layoutParams.y = -AppFlags.navBarHeight;
                        this.layoutParams.gravity = Gravity.BOTTOM;
                        this.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        this.layoutParams.format = PixelFormat.TRANSLUCENT;
                        windowManager.addView(navBarView, layoutParams);
                    }
                } else {
                    // Premium uses the system overlay type below O and the application overlay
                    // type from O, plus FLAG_LAYOUT_NO_LIMITS; this add has no retry.
                    this.layoutParams = new WindowManager.LayoutParams();
                    this.layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    this.layoutParams.x = 0;
                    this.layoutParams.y = -AppFlags.navBarHeight;
                    this.layoutParams.gravity = Gravity.BOTTOM;
                    this.layoutParams.type = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ?
                            WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY :
                            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    this.layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    this.layoutParams.format = PixelFormat.TRANSLUCENT;
                    windowManager.addView(navBarView, layoutParams);
                }
            }
        } else if (intent.getExtras().containsKey("intentdata2")) {
            // Only removes the bar; settings and styling are left as they were.
            if (this.navBarView.getWindowToken() != null) {
                try {
                    windowManager.removeView(navBarView);
                } catch (Exception e) {
                    // the overlay may already be gone
                }
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service to
        // redeliver a null intent.
        return START_NOT_STICKY;
    }
}
