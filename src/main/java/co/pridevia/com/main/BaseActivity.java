/*
 * Runs every screen of the app inside one sliding-menu activity, switching visibility among
 * dashboard, list, detail and content layouts. The visited screen types are kept as strings in a
 * NavigationStack. showFragment swaps a fragment into the list or content frame, then calls
 * updateScreen. updateScreen sets the subtitle, action bar buttons and news counter, hides the
 * layout of the stack's top, shows the new one and pushes the new type. showDetail builds a fresh
 * ViewPager over a list of HashMap ads and marks the selected ad as read in the bookmarks table.
 * Static subtitle and count fields carry values between these calls.
 */
package co.pridevia.com.main;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.pridevia.com.R;
import co.pridevia.com.a.AdPagerAdapter;
import co.pridevia.com.b.ThemeHelper;
import co.pridevia.com.c.DatabaseManager;
import co.pridevia.com.d.AdListFragment;
import co.pridevia.com.d.AppConstants;
import co.pridevia.com.utilities.AppUtils;
import co.pridevia.com.utilities.NavigationStack;

import com.actionbarsherlock.app.ActionBar;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * BaseActivity of the App
 *
 * @see com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity
 */
public class BaseActivity extends SlidingFragmentActivity {

	SlidingMenu slidingMenu;
	/**
	 * These are the layouts viewFor maps screen types to. At any time only the one for the current
	 * type is meant to be visible.
	 */
	LinearLayout dashboardLayout, detailLayout;
	FrameLayout contentLayout, adsListLayout;

	/**
	 * Stores settings of the App
	 * 
	 * @see android.content.SharedPreferences
	 */
	SharedPreferences preferences;
	public ImageView percentageButton, globeButton;
	TextView currentNews, totalNews, slashNews;
	public RelativeLayout mainPageLayout;
	
	FragmentManager fragmentManager;
	
	ThemeHelper themeHelper; // Do theme changes
	NavigationStack navStack; // keep track of screens
	DatabaseManager databaseManager; // Connect to local database

    /**
     * This is set by showDetail. MainActivity.refresh passes it, together with detailPosition,
     * back to showDetail to rebuild the pager.
     */
    public ArrayList detailList;
    public int detailPosition;

    // ViewPager of the detail screen
    ViewPager pager;
	
	/**
	 * These are static, so the last list and discount titles outlive a single call. updateScreen
	 * reuses them when returning to a list, discount list or detail screen.
	 */
	public static String listSubtitle, discountSubtitle;
	/**
	 * This is the size of the list last shown in the detail pager. setCurrentNews prints it as the
	 * total.
	 */
	public static int newsCount;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Set main layout of the App
        setContentView(R.layout.main);

		dashboardLayout = (LinearLayout) findViewById(R.id.dashboard_layout);
		contentLayout = (FrameLayout) findViewById(R.id.content_frame);
		adsListLayout = (FrameLayout) findViewById(R.id.ads_list_layout);
        detailLayout = (LinearLayout) findViewById(R.id.ads_detail_layout);

        mainPageLayout = (RelativeLayout) findViewById(R.id.main_page_layout);

        // Accessing shared preferences
        preferences = getSharedPreferences("pridevia" , Context.MODE_PRIVATE);

        // fragment manager
        fragmentManager = getSupportFragmentManager();
        
        // Initialize objects
        themeHelper = new ThemeHelper(this);
        navStack = new NavigationStack();
        databaseManager = new DatabaseManager(this);


        /* Customize sliding menu */
        slidingMenu = getSlidingMenu();
        slidingMenu.setMode(SlidingMenu.LEFT);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setFadeDegree(0.35f);
        // Large screens get a menu half the screen wide
        if ((themeHelper.activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            slidingMenu.setBehindWidth(AppUtils.getScreenWidth(this) / 2);
        } else {
            slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        }
        
        // customize action bar
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayUseLogoEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setCustomView(R.layout.actionbar);

        // bind action bar buttons
        percentageButton = (ImageView) findViewById(R.id.actionbar_percentage);
        globeButton = (ImageView) findViewById(R.id.actionbar_globe);
        percentageButton.setOnClickListener(new PercentageClickListener(this));
        globeButton.setOnClickListener(new GlobeClickListener(this));

        ((ImageView) findViewById(R.id.actionbar_sliding_menu)).setOnClickListener(new MenuClickListener(this));

        ImageView fav = (ImageView) findViewById(R.id.actionbar_fav);
        ImageView search = (ImageView) findViewById(R.id.actionbar_search);

        currentNews = (TextView) findViewById(R.id.current_news);
        totalNews = (TextView) findViewById(R.id.total_news);
        slashNews = (TextView) findViewById(R.id.slash_news);
        
        fav.setOnClickListener(new FavoriteClickListener(this));
        search.setOnClickListener(new SearchClickListener(this));

    }

    @Override
    protected void onPause(){
    	super.onPause();
        // Called while the activity pauses, so the zoom animation applies to the transition that
        // is pausing it.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
    
    /**
     * Opens the wireless settings screen.
     * 
     * @param v
     */
    public void enableData(View v){
		this.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
	
	/**
	 * Opens the location source settings screen.
	 * 
	 * @param v
	 */
	public void enableGps(View v){
		this.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	/**
	 * Opens the Wi-Fi settings screen.
	 * 
	 * @param v
	 */
	public void enableWireless(View v){
		this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
	}
	
	/**
	 * Change actionbar subtitle
	 * 
	 * @param title
	 */
	public final void setSubtitle(String title) {
		((TextView) findViewById(R.id.actionbar_subtitle)).setText(title);
	}

	
	/**
	 * Update news count on the top of the screen while user is swiping the
	 * screen
	 * 
	 * @param s Current news
	 */
	public final void setCurrentNews(String s) {
		currentNews.setText(s);
		// The total comes from the static newsCount, so callers must set newsCount before calling
		// this, as showDetail does.
		totalNews.setText(String.valueOf(newsCount));
		currentNews.setVisibility(View.VISIBLE);
		totalNews.setVisibility(View.VISIBLE);
		slashNews.setVisibility(View.VISIBLE);
	}

	/**
	 * A method for changing the whole screen.
	 * 
	 * @param type Type of new screen. i.e, list, discount_list, content, special_offer_list
	 * @param newTitle Title of the new part of the app
	 * @param fragment Fragment which we wish to show
	 */
	public final void showFragment(final String type, final String newTitle, final Fragment fragment) {
		// An unknown type matches no branch and does nothing. Every branch queues its fragment
		// transaction, then calls updateScreen. The "list" and "special_offer_list" branches both
		// tag the fragment "list", so a lookup by that tag finds either kind.
		if (type.equals("list")){

			hideNewsCounter();
			// The subtitle is only stored here; updateScreen("list") reads listSubtitle and
			// applies it.
			listSubtitle = newTitle;

			fragmentManager.beginTransaction().replace(R.id.ads_list_layout, fragment, "list").addToBackStack("list")
					.commit();
			updateScreen(type);
		} else if (type.equals("discount_list")) {

			hideNewsCounter();
			discountSubtitle = newTitle;
			setSubtitle(newTitle);
			
			fragmentManager.beginTransaction().replace(R.id.ads_list_layout, fragment, "discount_list")
					.addToBackStack("list").commit();
			updateScreen(type);
		} else if (type.equals("content")) {

			hideNewsCounter();
			setSubtitle(newTitle);

			fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "content").addToBackStack("content")
					.commit();
			updateScreen(type);
		} else if (type.equals("special_offer_list")) {

			// Unlike the other branches, this one leaves the news counter to updateScreen and does
			// not store a subtitle.
			setSubtitle(newTitle);

			fragmentManager.beginTransaction().replace(R.id.ads_list_layout, fragment, "list")
					.addToBackStack("special_list").commit();
			updateScreen(type);

		}
		
	}

	/**
	 * Returns the layout that shows the given screen type
	 * 
	 * @param type Screen type
	 */
	public final View viewFor(final String type) {
		// Any type not listed returns null, and that null is passed on to themeHelper.hideView or
		// showView.
		View layout = null;

		if (type.equals("dashboard")) {
			layout = dashboardLayout;
		} else if (type.equals("list")) {
			layout = adsListLayout;
		} else if (type.equals("special_offer_list")) {
			layout = adsListLayout;
		} else if (type.equals("discount_list")) {
			layout = adsListLayout;
		} else if (type.equals("detail")) {
			layout = detailLayout;
		} else if (type.equals("content")) {
			layout = contentLayout;
		}

		return layout;
	}
	
	/**
	 * Final step of switching screens.
	 * 
	 * Sets the right subtitle and buttons, switches the visible layout and
	 * stores the new screen type.
	 * 
	 * @param type
	 */
	public final void updateScreen(final String type) {

		// On the first call the stack is empty. The dashboard is shown, the other layouts are
		// hidden and "dashboard" is pushed, so the peek calls below always have an element.
		if (navStack.isEmpty()) {
			themeHelper.showView(viewFor("dashboard"));

			adsListLayout.setVisibility(View.GONE);
			detailLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			navStack.push("dashboard");

		}

		if (type.equals("dashboard")) {
			hideNewsCounter();
			setSubtitle("بانک اطلاعات");
			percentageButton.setVisibility(View.GONE);
			globeButton.setVisibility(View.GONE);
		}

		// Going from detail to detail, as refresh does when it rebuilds the pager, restores the
		// list title.
		if (navStack.peek().equals("detail") && type.equals("detail")) {
			setSubtitle(listSubtitle);
		}

		if (type.equals("detail")) {
			// A detail opened over a content screen hides the percentage and globe buttons. Any
			// other detail shows the counter, the list title and both buttons.
			if (navStack.peek().equals("content")) {
				percentageButton.setVisibility(View.GONE);
				globeButton.setVisibility(View.GONE);
			} else {
				currentNews.setVisibility(View.VISIBLE);
				totalNews.setVisibility(View.VISIBLE);
				slashNews.setVisibility(View.VISIBLE);
				setSubtitle(listSubtitle);
				
				percentageButton.setVisibility(View.VISIBLE);
				globeButton.setVisibility(View.VISIBLE);
			}
		}

		if (type.equals("list")) {
			if (navStack.peek().equals("content")) {
				percentageButton.setVisibility(View.GONE);
				globeButton.setVisibility(View.GONE);
				setSubtitle(listSubtitle);
				hideNewsCounter();
			} else {
				hideNewsCounter();
				setSubtitle(listSubtitle);
				percentageButton.setVisibility(View.VISIBLE);
				globeButton.setVisibility(View.VISIBLE);

			}
		}

		if (type.equals("special_offer_list")) {
			currentNews.setVisibility(View.GONE);
			slashNews.setVisibility(View.GONE);
			totalNews.setVisibility(View.GONE);
		}

		if (type.equals("content")) {
			hideNewsCounter();
			percentageButton.setVisibility(View.GONE);
			globeButton.setVisibility(View.GONE);

		}
		if (type.equals("discount_list")) {
			currentNews.setVisibility(View.GONE);
			slashNews.setVisibility(View.GONE);
			totalNews.setVisibility(View.GONE);
			setSubtitle(discountSubtitle);
			percentageButton.setVisibility(View.VISIBLE);
			globeButton.setVisibility(View.VISIBLE);
		}

		// The layout of the screen being left is hidden before the new one is shown. The three
		// list types share adsListLayout, so switching among them hides and reshows the same
		// frame.
		themeHelper.hideView(viewFor(navStack.peek()));
		themeHelper.showView(viewFor(type));

		// A type is pushed only when it differs from the top, and not when detail is on top and
		// the type is list or discount_list. For example, when refresh reloads the list under
		// [dashboard, list, detail], no push happens, so the following showDetail still finds
		// detail on top.
		if (!navStack.isEmpty()) {
			if (!type.equals(navStack.peek()))

			if (!(navStack.peek().equals("detail") && (type.equals("list") || type
					.equals("discount_list")))) {
				navStack.push(type);
			}
		}
	}

	/**
	 * Hides the news counter
	 */
	private void hideNewsCounter() {
		currentNews.setVisibility(View.GONE);
		totalNews.setVisibility(View.GONE);
		slashNews.setVisibility(View.GONE);
	}
	
	/**
	 * Makes detail screen view
	 * 
	 * @param list List of ads
	 * @param position Selected ad position
	 */
	public final void showDetail(final ArrayList list, int position) {

		// updateScreen runs first so the detail layout is visible and the stack is updated before
		// the pager is built. removeAllViews drops the previous pager, and each new pager gets a
		// freshly generated id distinct from earlier ones.
		updateScreen("detail");
		detailList = list;
		detailLayout.removeAllViews();
		
		int pagerId = AppUtils.generateViewId();
		AdPagerAdapter adapter = new AdPagerAdapter(getSupportFragmentManager(), list);
		pager = new ViewPager(this);
		pager.setId(pagerId);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new AdPageChangeListener(this, list));
		detailLayout.addView(pager);
		// newsCount must be set before setCurrentNews, which reads it for the total.
		newsCount = list.size();
		setCurrentNews(String.valueOf(1));

		pager.setCurrentItem(position, true);
		// Each list element must be a HashMap whose "id" value is a String, and position must be a
		// valid index. Otherwise the cast or list.get throws.
		markAsRead((String) ((HashMap) list.get(position))
				.get("id"));
		
	}
	
	/**
	 * Marks the ad as read in the bookmarks table.
	 * 
	 * @param id ID of the current ad
	 */
	public final void markAsRead(final String id) {

		// The read-only query checks for a bookmarked row that is still unread. An id not in
		// bookmarks, or one already read, causes no write. Each database handle is closed right
		// after use.
		SQLiteDatabase db = databaseManager.dbHelper
				.getReadableDatabase();
		Cursor cursor = db
				.rawQuery(
						"SELECT 1 FROM bookmarks WHERE id = ? AND read = 0",
						new String[] { id });
		boolean exists = cursor.moveToFirst();
		cursor.close();
		db.close();
		
		if (exists) {
			
			SQLiteDatabase db2 = databaseManager.dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("read", 1);
			db2.update("bookmarks", values, "id = ? ", new String[] { id });
            db2.close();
		}
	}
	
	/**
	 * Shows the list of ads with discount.
	 */
	public final void showDiscounts() {

		// showDiscounts and showVicinity both use the root list id and the "discount_list" screen.
		// They differ only in the "action" argument and the title, which becomes discountSubtitle.
		String id = AppConstants.rootListId;
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("action", "discount");
		AdListFragment af = new AdListFragment();
		af.setArguments(b);
		showFragment("discount_list", "تخفیف", af);

    }
	
	/**
	 * Shows the list of ads in the vicinity.
	 */
	public final void showVicinity() {

		String id = AppConstants.rootListId;
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("action", "vicinity");
		AdListFragment af = new AdListFragment();
		af.setArguments(b);
		showFragment("discount_list", "اطراف من", af);
	}
}
