/*
 * Adds startup work and back-key navigation on top of BaseActivity. At startup it puts the menu
 * fragment behind the content and, while the first-run flag is set, downloads a hierarchy file and
 * shows a welcome dialog. It also clears an external cache when a week has passed since the last
 * clear, applies theme settings and shows the dashboard. Back presses pop the NavigationStack and
 * rerun updateScreen; on the dashboard a second press finishes the activity. refresh and
 * reloadCurrent rebuild the current list fragment, and the detail pager above it, from the list id
 * held by the fragment found under the matching tag.
 */
package co.pridevia.com.main;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import co.pridevia.com.R;
import co.pridevia.com.d.AdListFragment;
import co.pridevia.com.d.DashboardFragment;
import co.pridevia.com.utilities.AppUtils;

import java.io.File;

/**
 * MainActivity of the App
 * 
 * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity
 */
public class MainActivity extends BaseActivity {

    /**
     * Set on every onCreate from the FirstRunTime preference.
     */
    public static boolean firstRun = false;
    /**
     * When true, the next back navigation that lands on the dashboard replaces its fragment with a
     * new one and clears the flag.
     */
    public static boolean dashboardPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Allow network access on the UI thread
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        View menuFrame = getLayoutInflater().inflate(R.layout.sliding_menu_frame, null);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // Set the view behind the content
        setBehindContentView(menuFrame, lp);
        // menu_frame lives in the inflated behind view, so setBehindContentView must run before
        // this transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_frame, new MenuFragment());
        transaction.commit();

        ((LinearLayout) findViewById(R.id.actionbar_title_wrapper)).setOnClickListener(new TitleClickListener(this));

        // First Run of this app. We show a welcome dialog
        // and request the hierarchy file
        if (preferences.getBoolean("FirstRunTime", true))
        {
            AppUtils.downloadFile("https://catalogapp.example/file/mobile2/hierarchy.xml", null, new HierarchyCallback(this));
            WelcomeDialog dialog = new WelcomeDialog();
            dialog.show(getSupportFragmentManager(), "welcome");
            firstRun = true;
        } else {
            firstRun = false;
        }

        // Clear the cache once a week
        long time = System.currentTimeMillis();
        // A stored 0, the default, skips clearing entirely. The timestamp is only rewritten after
        // a clear has run.
        long firstTime = preferences.getLong("last_clear_cache", 0);

        if(firstTime != 0){
            if(AppUtils.isExternalStorageAvailable(this)){
                // Cleared at time T, the cache is cleared again on the first start after T plus one week.
                if(((firstTime + DateUtils.WEEK_IN_MILLIS) < time)){
                    AppUtils.deleteDirectory(new File(Environment.getExternalStorageDirectory() +"/Pridevia.com/cache"));
                    preferences.edit().putLong("last_clear_cache", time).commit();
                }
            }
        }

        if(themeHelper.isCustomThemeEnabled())
            themeHelper.applyCustomTheme();

        if(themeHelper.isFullScreenEnabled())
            themeHelper.applyFullScreen();

        // Initial DashboardFragment fragment!
        final DashboardFragment dashboardFragment = new DashboardFragment();
        setSubtitle("بانک اطلاعات");
        // updateScreen("dashboard") finds the stack empty on this first call and pushes
        // "dashboard". Since the type then equals the top, no second push follows and the stack is
        // [dashboard].
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.fragment_anim_in, R.anim.fragment_anim_out)
                .replace(R.id.dashboard_layout, dashboardFragment).commit();
        updateScreen("dashboard");
        
    }
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Returning true tells the system the key was consumed.
		boolean r = true;
		
		// In full screen, the menu key toggles the action bar. No return follows, so the event
		// also reaches the final else and super.onKeyDown.
		if(keyCode == KeyEvent.KEYCODE_MENU && themeHelper.isFullScreenEnabled())
		{
	        if(getSupportActionBar().isShowing()){
                getSupportActionBar().hide();
            } else {
	        	getSupportActionBar().show();	  
            }
		}

		// Back first closes an open sliding menu. Off the dashboard it navigates one step back; on
		// the dashboard it goes to the exit logic.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& slidingMenu.isMenuShowing()) {
			slidingMenu.showContent();
		} else if (keyCode == KeyEvent.KEYCODE_BACK
				&& dashboardLayout.getVisibility() != View.VISIBLE) {
			// Example: with the stack [dashboard, list, detail], pop gives detail and hides its
			// layout. updateScreen("list") then restores the list title and buttons without
			// pushing, since list is already on top.
			final String oldType = navStack.pop();
            themeHelper.hideView(viewFor(oldType));
            final String newType = navStack.peek();

			// A discount list replaced the plain list fragment in the same frame, so returning to
			// "list" has to rebuild that fragment.
			if(oldType.equals("discount_list") && newType.equals("list")){
				reloadCurrent();
			}
			updateScreen(navStack.peek());
            // Reload the dashboard if it was requested
            if(newType.equals("dashboard") && dashboardPending){
                DashboardFragment dashboardFragment = new DashboardFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.dashboard_layout, dashboardFragment).commit();
                dashboardPending = false;
            }

            // Reset here so that a later back on the dashboard again needs two presses.
            backPressed = false;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& dashboardLayout.getVisibility() == View.VISIBLE) {

	            // The first back on the dashboard only shows the toast and arms the flag. The
	            // second press finishes the activity and then falls through to super.onKeyDown.
	            if(!backPressed){
	                // Show toast for exit
	                Toast.makeText(this, R.string.exit_press_back_twice_message, Toast.LENGTH_SHORT).show();
	                backPressed = true;
	                return r;
	            }
	            finish();
	        }
			r = super.onKeyDown(keyCode, event);
		}

		return r;
	}

    /**
     * This is static, so it is shared beyond this instance. onResume clears it, so returning to
     * the activity restarts the two-press exit.
     */
    public static boolean backPressed = false;

    @Override
    protected void onResume(){
        super.onResume();
        backPressed = false;
    }

    /**
     * Reapplies the theme and rebuilds whatever list or detail is on top. Fragments rebuilt below
     * inflate their views after setTheme has run.
     */
    public final void refresh(){
        if(themeHelper.isCustomThemeEnabled()){
            themeHelper.applyCustomTheme();
        } else {
            themeHelper.activity.mainPageLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            themeHelper.activity.setTheme(R.style.Pridevia);
        }

        // With a list or discount list on top, only the list is reloaded. With detail on top, the
        // list under it is reloaded and then the pager is rebuilt. Any other top type is left
        // alone.
        if(!navStack.peek().equals("list") && !navStack.peek().equals("discount_list")){

            if(navStack.peek().equals("detail")){

                reloadCurrent();

                showDetail(detailList, detailPosition);
            }
        } else {
            reloadCurrent();
        }

    }

    /**
     * When detail is on top, it is popped to read the list type beneath and pushed back, so the
     * stack ends unchanged. A fragment must exist under that type's tag, or reading listId throws.
     */
    private void reloadCurrent() {
        String oldType = navStack.peek();
        if(oldType.equals("detail")){
            navStack.pop();
            oldType = navStack.peek();
            navStack.push("detail");
        }
        AdListFragment af = (AdListFragment) getSupportFragmentManager().findFragmentByTag(oldType);
        // The existing fragment holds the id of the shown list
        String id = af.listId;
        af = new AdListFragment();
        final Bundle b = new Bundle();
        b.putString("id", id);

        // Only the discount action is added again; a plain list needs just its id.
        if(oldType.equals("discount_list")){
            b.putString("action", "discount");
        }
        af.setArguments(b);
        showFragment(oldType, listSubtitle, af);
    }

    /**
     * Empties the stack by removing items from index top down until top is -1. updateScreen then
     * sees an empty stack, hides the other layouts, shows the dashboard and pushes "dashboard".
     */
    public final void showDashboard() {
        while(true){
            if(navStack.top != -1){
                navStack.items.remove(navStack.top--);
            } else {
                break;
            }
        }
        updateScreen("dashboard");
    }
}
