package co.pridevia.com.main;

import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Keeps the news counter, detailPosition and the read mark in step with the detail pager.
 */
public class AdPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final BaseActivity activity;
	private final ArrayList list;

	public AdPageChangeListener(BaseActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}

	@Override
	public void onPageSelected(int position) {
		activity.detailPosition = position;
		activity.setCurrentNews(String.valueOf(position + 1));
		activity.markAsRead((String) ((HashMap) list.get(position)).get("id"));
	}
}
