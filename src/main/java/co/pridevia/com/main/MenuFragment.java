/*
 * Fills a ListFragment with three fixed rows once the activity exists, and dispatches clicks by
 * position to MainActivity. It must be hosted by MainActivity, since the click handler casts to
 * it, and every click also shows the content behind the sliding menu.
 */
package co.pridevia.com.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import co.pridevia.com.activities.SettingActivity;

/**
 * The sliding menu: dashboard, refresh, settings. Each item closes the menu.
 */
public class MenuFragment extends ListFragment {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				new String[] { "صفحه اصلی", "بازخوانی", "تنظیمات" }));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		MainActivity activity = (MainActivity) getActivity();
		// Rows are matched by index, so reordering the labels needs this chain changed too. Any
		// index past 1 opens SettingActivity.
		if (position == 0) {
			activity.showDashboard();
		} else if (position == 1) {
			activity.refresh();
		} else {
			startActivity(new Intent(activity, SettingActivity.class));
		}
		activity.getSlidingMenu().showContent();
	}
}
