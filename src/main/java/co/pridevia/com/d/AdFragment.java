/*
 * Builds one detail page per ad in code. newInstance stores the ad map as an argument, and
 * onCreateView reads it back, stacks text views for the title, text and discount, and adds two
 * buttons. One button forwards contact fields to CallActivity, and the other inserts the ad id
 * into the bookmarks table.
 */
package co.pridevia.com.d;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.pridevia.com.activities.CallActivity;
import co.pridevia.com.c.DatabaseManager;
import co.pridevia.com.widget.PersianTextView;

import java.util.HashMap;

/**
 * One page of the detail pager: an ad's title, text and discount, with call and bookmark buttons.
 */
public class AdFragment extends Fragment {

	/**
	 * Keeping the map in the arguments rather than in a field lets the framework recreate the
	 * fragment with its ad intact.
	 */
	public static AdFragment newInstance(HashMap<String, String> ad) {
		Bundle b = new Bundle();
		b.putSerializable("ad", ad);
		AdFragment fragment = new AdFragment();
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		@SuppressWarnings("unchecked")
		final HashMap<String, String> ad = (HashMap<String, String>) getArguments().getSerializable("ad");
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(16, 16, 16, 16);
		TextView title = new PersianTextView(getActivity());
		title.setText(ad.get("title"));
		title.setTextSize(20);
		layout.addView(title);
		TextView text = new PersianTextView(getActivity());
		text.setText(ad.get("text"));
		layout.addView(text);
		// Only an ad with a non-empty discount attribute gets a discount line.
		if (!ad.get("discount").equals("")) {
			TextView discount = new PersianTextView(getActivity());
			discount.setText("تخفیف: " + ad.get("discount") + "٪");
			layout.addView(discount);
		}
		Button call = new Button(getActivity());
		call.setText("تماس");
		call.setOnClickListener(v -> {
			Intent intent = new Intent(getActivity(), CallActivity.class);
			// Copies exactly these four keys as extras. A map built by AdListFragment.toAd holds
			// an empty string for an absent attribute, and ScreensTest expects CallActivity to
			// hide such values.
			for (String key : new String[] { "mobile", "phone", "website", "address" }) {
				intent.putExtra(key, ad.get(key));
			}
			startActivity(intent);
		});
		layout.addView(call);
		Button bookmark = new Button(getActivity());
		bookmark.setText("نشان کردن");
		bookmark.setOnClickListener(v -> {
			ContentValues values = new ContentValues();
			values.put("id", ad.get("id"));
			values.put("read", 0);
			// A new helper and database are opened and closed on each click. CONFLICT_IGNORE keeps
			// an existing row, so bookmarking the same id twice leaves its read flag as it was and
			// still shows the toast.
			SQLiteDatabase db = new DatabaseManager(getActivity()).dbHelper.getWritableDatabase();
			db.insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_IGNORE);
			db.close();
			Toast.makeText(getActivity(), "نشان شد", Toast.LENGTH_SHORT).show();
		});
		layout.addView(bookmark);
		return layout;
	}
}
