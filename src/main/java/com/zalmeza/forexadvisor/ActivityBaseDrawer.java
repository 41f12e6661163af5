/*
 * Provides a side-menu shell for screens that extend it. onCreate inflates the drawer layout,
 * routes the seven menu views to one click handler, and highlights the entry whose view id was
 * last saved under "btn_drawer" through sharedPrefsHelper. A click repaints every icon and text
 * color and saves the clicked id. It then starts the matching screen, shows the analysis popup for
 * performance, or asks to confirm logout. The next screen reads that saved id in its own onCreate,
 * so the stored value is what carries the highlight between screens. An ActionBarDrawerToggle
 * slides the content frame along with the drawer, mirrored when the "isRTL" preference is set.
 */
package com.zalmeza.forexadvisor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmeza.forexadvisor.util.GloabalMethods;

/**
 * Base for every screen that has the side menu. Exactly one of the seven menu entries is shown
 * active, with its active icon and red text. The other six show their disabled icon and gray text.
 * The same pattern appears in highlightHome, in the onCreate branches and in each onClick case, so
 * a new entry or a new icon must be added to all of them.
 */
public class ActivityBaseDrawer extends BaseActivity implements View.OnClickListener {
    /**
     * Root DrawerLayout from activity_base_draweroncreate's layout; onBackPressed, openDrawer and
     * the home click all act on it, so it must be set in onCreate before any of them runs.
     */
    DrawerLayout mDrawerLayout;
    /**
     * Created at the end of onCreate and used by onPostCreate and onConfigurationChanged, which
     * the framework calls only after onCreate, so it is non-null there.
     */
    ActionBarDrawerToggle mDrawerToggle;
    /**
     * The drawer panel; only its width is read, in onDrawerSlide, to size how far the content
     * frame moves.
     */
    RelativeLayout left_drawer;
    /**
     * The main content area that onDrawerSlide shifts sideways while the drawer opens or closes.
     */
    LinearLayout container_frame;
    TextView tv_name;

    /**
     * The seven menu entries. Each one gets this activity as its click listener, so all clicks
     * land in the single onClick below, which tells them apart by view id.
     */
    TextView tv_home, tv_profile, tv_subscription, tv_performance, tv_chat, tv_support, tv_logout;
    boolean home = false;
    /**
     * View id of the last chosen menu entry, read from "btn_drawer" in onCreate; it holds 0 when
     * nothing was ever saved, and that falls to the home branch.
     */
    int id = 0;
    /**
     * Kept in a field so the popup's own button listener can dismiss it; every AnalysisPopup call
     * replaces it with a new Dialog.
     */
    Dialog analysis_popup;


    /**
     * Reapplies the home highlight whenever MainActivity comes back to the front. Returning to an
     * existing MainActivity does not rerun onCreate, so the highlight it would otherwise keep
     * could be stale.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (activity instanceof MainActivity) {
            highlightHome();
        }
    }

    // Highlights the home entry in the side menu.
    public void highlightHome(){
        // All seven icons and colors are set, not just the home one, because whichever entry was
        // active before must be switched back to its disabled look.
        tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_active_sidemenu, 0, 0, 0);
        tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
        tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
        tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
        tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
        tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
        tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

        tv_home.setTextColor(Color.RED);
        tv_subscription.setTextColor(Color.GRAY);
        tv_support.setTextColor(Color.GRAY);
        tv_profile.setTextColor(Color.GRAY);
        tv_chat.setTextColor(Color.GRAY);
        tv_logout.setTextColor(Color.GRAY);
        tv_performance.setTextColor(Color.GRAY);
    }

    /**
     * Runs before any subclass content is placed. It must finish before container_frame or the
     * menu views are used, since they are all assigned here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below. Each lookup returns a view
        // from activity_base_drawer's layout only after this call.
        setContentView(R.layout.activity_base_drawer);
        System.out.println("--activity_base_draweroncreate");
        // These lookups fail with a NullPointerException later if the layout lacks any of these
        // ids, because the result is used without a check.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        container_frame = findViewById(R.id.container_frame);
        left_drawer = findViewById(R.id.left_drawer);
        tv_name = findViewById(R.id.txtView_name);

        tv_home = findViewById(R.id.tv_home);
        // Passing this activity as the listener means a subclass that overrides onClick takes over
        // menu clicks too, unless it calls super.
        tv_home.setOnClickListener(ActivityBaseDrawer.this);
        tv_profile = findViewById(R.id.tv_profile);
        tv_profile.setOnClickListener(ActivityBaseDrawer.this);
        tv_subscription = findViewById(R.id.tv_Subscription);
        tv_subscription.setOnClickListener(ActivityBaseDrawer.this);
        tv_performance = findViewById(R.id.tv_Performance);
        tv_performance.setOnClickListener(ActivityBaseDrawer.this);
        tv_chat = findViewById(R.id.tv_chat);
        tv_chat.setOnClickListener(ActivityBaseDrawer.this);
        tv_support = findViewById(R.id.tv_support);
        tv_support.setOnClickListener(ActivityBaseDrawer.this);
        tv_logout = findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(ActivityBaseDrawer.this);
        // Shows the logged-in user's first name in the drawer header, taken from the login data
        // that sharedPrefsHelper returns.
        tv_name.setText(sharedPrefsHelper.getLogin().getFirst_name());

        // Reads the id saved by the previous screen's onClick, so a screen started from the menu
        // opens with the entry that launched it already highlighted.
        id = sharedPrefsHelper.get("btn_drawer", 0);
        // Compares against generated resource ids rather than a switch, and each branch repaints
        // all seven entries. Example: after tapping chat on another screen, id equals
        // R.id.tv_chat, so the chat branch makes the chat icon active and its text red, and the
        // other six turn gray.
        if (id == R.id.tv_home) {
            tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_active_sidemenu, 0, 0, 0);
            tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
            tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
            tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
            tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
            tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
            tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

            tv_home.setTextColor(Color.RED);
            tv_subscription.setTextColor(Color.GRAY);
            tv_support.setTextColor(Color.GRAY);
            tv_profile.setTextColor(Color.GRAY);
            tv_chat.setTextColor(Color.GRAY);
            tv_logout.setTextColor(Color.GRAY);
            tv_performance.setTextColor(Color.GRAY);
        } else if (id == R.id.tv_chat) {
            tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
            tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
            tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
            tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
            tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_active_sidemenu, 0, 0, 0);
            tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
            tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

            tv_home.setTextColor(Color.GRAY);
            tv_subscription.setTextColor(Color.GRAY);
            tv_support.setTextColor(Color.GRAY);
            tv_profile.setTextColor(Color.GRAY);
            tv_chat.setTextColor(Color.RED);
            tv_logout.setTextColor(Color.GRAY);
            tv_performance.setTextColor(Color.GRAY);
        } else if (id == R.id.tv_profile) {
            tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
            tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
            tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
            tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.supportactiveside, 0, 0, 0);
            tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
            tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
            tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

            tv_home.setTextColor(Color.GRAY);
            tv_subscription.setTextColor(Color.GRAY);
            tv_support.setTextColor(Color.GRAY);
            tv_profile.setTextColor(Color.RED);
            tv_chat.setTextColor(Color.GRAY);
            tv_logout.setTextColor(Color.GRAY);
            tv_performance.setTextColor(Color.GRAY);
        } else if (id == R.id.tv_logout) {
            tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
            tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
            tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
            tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
            tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
            tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_active_sidemenu, 0, 0, 0);
            tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

            tv_home.setTextColor(Color.GRAY);
            tv_subscription.setTextColor(Color.GRAY);
            tv_support.setTextColor(Color.GRAY);
            tv_profile.setTextColor(Color.GRAY);
            tv_chat.setTextColor(Color.GRAY);
            tv_logout.setTextColor(Color.RED);
            tv_performance.setTextColor(Color.GRAY);
        } else if (id == R.id.tv_support) {
            tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
            tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
            tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_active_sidemenu, 0, 0, 0);
            tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
            tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
            tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
            tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

            tv_home.setTextColor(Color.GRAY);
            tv_subscription.setTextColor(Color.GRAY);
            tv_support.setTextColor(Color.RED);
            tv_profile.setTextColor(Color.GRAY);
            tv_chat.setTextColor(Color.GRAY);
            tv_logout.setTextColor(Color.GRAY);
            tv_performance.setTextColor(Color.GRAY);
        } else if (id == R.id.tv_Subscription) {
            tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
            tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_active_sidemenu, 0, 0, 0);
            tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
            tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
            tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
            tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
            tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

            tv_home.setTextColor(Color.GRAY);
            tv_subscription.setTextColor(Color.RED);
            tv_support.setTextColor(Color.GRAY);
            tv_profile.setTextColor(Color.GRAY);
            tv_chat.setTextColor(Color.GRAY);
            tv_logout.setTextColor(Color.GRAY);
            tv_performance.setTextColor(Color.GRAY);
        } else if (id == R.id.tv_Performance) {
            tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
            tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
            tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
            tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
            tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
            tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
            tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_active_sidemenu, 0, 0, 0);

            tv_home.setTextColor(Color.GRAY);
            tv_subscription.setTextColor(Color.GRAY);
            tv_support.setTextColor(Color.GRAY);
            tv_profile.setTextColor(Color.GRAY);
            tv_chat.setTextColor(Color.GRAY);
            tv_logout.setTextColor(Color.GRAY);
            tv_performance.setTextColor(Color.RED);
        } else {
            tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_active_sidemenu, 0, 0, 0);
            tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
            tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
            tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
            tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
            tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
            tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

            tv_home.setTextColor(Color.RED);
            tv_subscription.setTextColor(Color.GRAY);
            tv_support.setTextColor(Color.GRAY);
            tv_profile.setTextColor(Color.GRAY);
            tv_chat.setTextColor(Color.GRAY);
            tv_logout.setTextColor(Color.GRAY);
            tv_performance.setTextColor(Color.GRAY);
        }



        // Both string arguments are the accessibility descriptions for opening and closing; here
        // the app name is used for both.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name)
        {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
            }

            // slideOffset runs from 0 when the drawer is closed to 1 when it is fully open. The
            // content frame moves by that fraction of the drawer's width, so content and drawer
            // slide together.
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // With "isRTL" true the offset is negated so the content moves left instead of
                // right. Example: a 300 px drawer at slideOffset 0.5 gives a translation of -150
                // px instead of 150 px.
                if (sharedPrefsHelper.get("isRTL", false)) {
                    container_frame.setTranslationX(-slideOffset * left_drawer.getWidth());
                    // Keeps the drawer panel drawn above the shifted content frame, and
                    // requestLayout asks for a new layout pass so the new child order takes
                    // effect.
                    mDrawerLayout.bringChildToFront(drawerView);
                    mDrawerLayout.requestLayout();
                } else {
                    container_frame.setTranslationX(slideOffset * left_drawer.getWidth());
                    mDrawerLayout.bringChildToFront(drawerView);
                    mDrawerLayout.requestLayout();
                }

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // From here on, drawer open, close and slide events reach the toggle, and through it the
        // onDrawerSlide override above.
        mDrawerLayout.setDrawerListener(mDrawerToggle);


        // The action bar is hidden, so the toggle never shows its icon there. openDrawer is how
        // other code opens the menu.
        if(getSupportActionBar()!=null){
            getSupportActionBar().hide();
        }

    }



    /**
     * Opens the drawer from the start edge, which is the left in left-to-right layouts and the
     * right in right-to-left ones.
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.START);
    }

    /**
     * Handles a tap on any of the seven entries. Each case repaints the highlight first, then
     * saves the id, then navigates or opens a dialog; ids outside these cases do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_Performance:
                tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
                tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
                tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
                tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
                tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
                tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
                tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_active_sidemenu, 0, 0, 0);

                tv_home.setTextColor(Color.GRAY);
                tv_subscription.setTextColor(Color.GRAY);
                tv_support.setTextColor(Color.GRAY);
                tv_profile.setTextColor(Color.GRAY);
                tv_chat.setTextColor(Color.GRAY);
                tv_logout.setTextColor(Color.GRAY);
                tv_performance.setTextColor(Color.RED);

                // Performance does not start another screen; it only shows a popup, yet the id is
                // still saved, so the next screen opened from elsewhere will highlight
                // performance.
                AnalysisPopup();
                sharedPrefsHelper.save("btn_drawer", R.id.tv_Performance);

                break;
            case R.id.tv_Subscription:
                tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
                tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_active_sidemenu, 0, 0, 0);
                tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
                tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
                tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
                tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
                tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

                tv_home.setTextColor(Color.GRAY);
                tv_subscription.setTextColor(Color.RED);
                tv_support.setTextColor(Color.GRAY);
                tv_profile.setTextColor(Color.GRAY);
                tv_chat.setTextColor(Color.GRAY);
                tv_logout.setTextColor(Color.GRAY);
                tv_performance.setTextColor(Color.GRAY);
                sharedPrefsHelper.save("btn_drawer", R.id.tv_Subscription);
                // When the current screen is already the target, nothing is started and only a log
                // line is printed; unlike the home case, the drawer is left open.
                if (activity instanceof ActivitySubscription) {
                    System.out.println("activity instanceof " + activity.getClass().getSimpleName());
                } else {
                    // The intent is built with the application context but started through the
                    // current activity, so the new screen is pushed onto the existing task and
                    // back returns here.
                    Intent intent = new Intent(activity.getApplicationContext(), ActivitySubscription.class);
                    activity.startActivity(intent);


                }

                break;
            case R.id.tv_home:
                tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_active_sidemenu, 0, 0, 0);
                tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
                tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
                tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
                tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
                tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
                tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

                tv_home.setTextColor(Color.RED);
                tv_subscription.setTextColor(Color.GRAY);
                tv_support.setTextColor(Color.GRAY);
                tv_profile.setTextColor(Color.GRAY);
                tv_chat.setTextColor(Color.GRAY);
                tv_logout.setTextColor(Color.GRAY);
                tv_performance.setTextColor(Color.GRAY);
                sharedPrefsHelper.save("btn_drawer", R.id.tv_home);

                // On MainActivity itself, the home tap just closes the drawer instead of starting
                // a new instance.
                if (activity instanceof MainActivity) {
                    System.out.println("activity instanceof " + activity.getClass().getSimpleName());
                    mDrawerLayout.closeDrawers();
                } else {
                    Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task before
                    // starting MainActivity, so back from home does not return to the screen the
                    // tap came from.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    activity.startActivity(intent);
                }
                break;
            case R.id.tv_profile:
                tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
                tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
                tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
                tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.supportactiveside, 0, 0, 0);
                tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
                tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
                tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

                tv_home.setTextColor(Color.GRAY);
                tv_subscription.setTextColor(Color.GRAY);
                tv_support.setTextColor(Color.GRAY);
                tv_profile.setTextColor(Color.RED);
                tv_chat.setTextColor(Color.GRAY);
                tv_logout.setTextColor(Color.GRAY);
                tv_performance.setTextColor(Color.GRAY);
                sharedPrefsHelper.save("btn_drawer", R.id.tv_profile);
                // Same pattern as subscription: no new ActivityProfile is started when the user is
                // already on it.
                if (activity instanceof ActivityProfile) {
                    System.out.println("activity instanceof " + activity.getClass().getSimpleName());
                } else {
                    Intent intent = new Intent(activity.getApplicationContext(), ActivityProfile.class);
                    activity.startActivity(intent);
                }


                break;
            case R.id.tv_chat:
                tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
                tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
                tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
                tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
                tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_active_sidemenu, 0, 0, 0);
                tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
                tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

                tv_home.setTextColor(Color.GRAY);
                tv_subscription.setTextColor(Color.GRAY);
                tv_support.setTextColor(Color.GRAY);
                tv_profile.setTextColor(Color.GRAY);
                tv_chat.setTextColor(Color.RED);
                tv_logout.setTextColor(Color.GRAY);
                tv_performance.setTextColor(Color.GRAY);
                sharedPrefsHelper.save("btn_drawer", R.id.tv_chat);
                // An ActivityChat is started only when the current screen is some other class.
                if (activity instanceof ActivityChat) {
                    System.out.println("activity instanceof " + activity.getClass().getSimpleName());
                } else {
                    Intent intent = new Intent(activity.getApplicationContext(), ActivityChat.class);
                    activity.startActivity(intent);
                }
                break;
            case R.id.tv_support:
                tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
                tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
                tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_active_sidemenu, 0, 0, 0);
                tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
                tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
                tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_disable_sidemenu, 0, 0, 0);
                tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

                tv_home.setTextColor(Color.GRAY);
                tv_subscription.setTextColor(Color.GRAY);
                tv_support.setTextColor(Color.RED);
                tv_profile.setTextColor(Color.GRAY);
                tv_chat.setTextColor(Color.GRAY);
                tv_logout.setTextColor(Color.GRAY);
                tv_performance.setTextColor(Color.GRAY);
                sharedPrefsHelper.save("btn_drawer", R.id.tv_support);
                // An ActivitySupport is started only when the current screen is some other class.
                if (activity instanceof ActivitySupport) {
                    System.out.println("activity instanceof " + activity.getClass().getSimpleName());
                } else {
                    Intent intent = new Intent(activity.getApplicationContext(), ActivitySupport.class);
                    activity.startActivity(intent);
                }

                break;
            case R.id.tv_logout:
                // The logout highlight and the saved id are applied before the user answers the
                // dialog, so they stay in place even if the user cancels.
                sharedPrefsHelper.save("btn_drawer", R.id.tv_logout);
                tv_home.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_disable_sidemenu, 0, 0, 0);
                tv_subscription.setCompoundDrawablesWithIntrinsicBounds(R.drawable.subscription_disable_sidemenu, 0, 0, 0);
                tv_support.setCompoundDrawablesWithIntrinsicBounds(R.drawable.support_disable_sidemenu, 0, 0, 0);
                tv_profile.setCompoundDrawablesWithIntrinsicBounds(R.drawable.profile_disable_sidemenu, 0, 0, 0);
                tv_chat.setCompoundDrawablesWithIntrinsicBounds(R.drawable.chat_disable_sidemenu, 0, 0, 0);
                tv_logout.setCompoundDrawablesWithIntrinsicBounds(R.drawable.logout_active_sidemenu, 0, 0, 0);
                tv_performance.setCompoundDrawablesWithIntrinsicBounds(R.drawable.performance_disable_sidemenu, 0, 0, 0);

                tv_home.setTextColor(Color.GRAY);
                tv_subscription.setTextColor(Color.GRAY);
                tv_support.setTextColor(Color.GRAY);
                tv_profile.setTextColor(Color.GRAY);
                tv_chat.setTextColor(Color.GRAY);
                tv_logout.setTextColor(Color.RED);
                tv_performance.setTextColor(Color.GRAY);
                // Logout does not happen here; it runs only when the dialog's first button is
                // pressed.
                showDialog(this, "Are you sure you want to logout?");
                sharedPrefsHelper.save("btn_drawer", R.id.tv_logout);

                break;
        }


    }


    /**
     * Runs after onCreate and after any saved instance state is restored; syncState then matches
     * the toggle's indicator to whether the drawer is open or closed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    /**
     * Forwards the new configuration, for example a rotation, so the toggle can refresh its
     * resources.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * The first back press with the drawer open only closes it; the normal back behavior runs only
     * when the drawer is already closed.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * The activity parameter hides the field of the same name, so the dialog and the logout helper
     * use whatever activity is passed in; onClick passes this one.
     */
    public void showDialog(final Activity activity, String msg) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The content view must be set before the findViewById calls below, which look up
        // text_dialog, btn1 and btn2 inside dialog_logout.
        dialog.setContentView(R.layout.dialog_logout);
        ((TextView) dialog.findViewById(R.id.text_dialog)).setText(msg);
        dialog.findViewById(R.id.btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming hands the activity to GloabalMethods.logout. This listener does not
                // dismiss the dialog itself.
                GloabalMethods gloabalMethods = new GloabalMethods(activity);
                gloabalMethods.logout();
            }
        });
        // The second button only closes the dialog; the logout highlight and saved id set in
        // onClick stay as they are.
        dialog.findViewById(R.id.btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Builds a new title-less dialog from the analysis_popup layout on every call and shows it;
     * its single button only dismisses it.
     */
    public void AnalysisPopup() {
        // Built on the activity reference rather than the application context, since a Dialog
        // needs an activity window to attach to.
        analysis_popup = new Dialog(activity);
        analysis_popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        analysis_popup.setContentView(R.layout.analysis_popup);

        // The listener reaches the dialog through the field, so it closes the latest popup
        // assigned to analysis_popup.
        analysis_popup.findViewById(R.id.btn_analysis_popup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analysis_popup.dismiss();
            }
        });
        analysis_popup.show();
    }
}
