/*
 * Builds a list screen from hierarchy.xml on external storage. With no action it shows the list's
 * direct sub-lists followed by its direct ads. With an action it scans every ad nested anywhere
 * beneath the list, keeps the matches, and for vicinity sorts them by distance. Rows show titles
 * only, and the lists and ads fields keep the elements behind them so onItemClick can open a
 * sub-list fragment or pass the ads to BaseActivity.showDetail.
 */
package co.pridevia.com.d;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.pridevia.com.R;
import co.pridevia.com.c.DatabaseManager;
import co.pridevia.com.main.BaseActivity;
import co.pridevia.com.widget.PersianTextView;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A list of the catalog. Arguments: "id" of the list; "action" null for its sub-lists and ads, or
 * "discount", "vicinity", "bookmarks" or "search" (with "keyword") for the matching ads under it.
 */
public class AdListFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Attributes copied into each ad map. An attribute missing from the element becomes an empty
	 * string, which the filters below test for.
	 */
	private static final String[] AD_KEYS = { "id", "title", "text", "phone", "mobile", "website", "address",
			"discount", "lat", "lng" };

	public String listId;
	private ArrayList<Element> lists;
	private ArrayList<HashMap<String, String>> ads;

	public static AdListFragment newInstance(String id, String action, String keyword) {
		Bundle b = new Bundle();
		b.putString("id", id);
		b.putString("action", action);
		b.putString("keyword", keyword);
		AdListFragment af = new AdListFragment();
		af.setArguments(b);
		return af;
	}

	/**
	 * The list with this id in the downloaded hierarchy.xml, or null before the catalog exists.
	 */
	static Element findList(String id) {
		// Parses the whole file on every call and returns the first list element, in document
		// order, whose id matches. Any failure, including a missing file or malformed XML, yields
		// null.
		try {
			NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new File(Environment.getExternalStorageDirectory(), "Pridevia.com/hierarchy.xml"))
					.getElementsByTagName("list");
			for (int i = 0; i < nodes.getLength(); i++) {
				if (((Element) nodes.item(i)).getAttribute("id").equals(id)) {
					return (Element) nodes.item(i);
				}
			}
		} catch (Exception e) {
			// no catalog yet
		}
		return null;
	}

	/**
	 * Returns only the direct child elements with the tag, in document order; unlike
	 * getElementsByTagName, it skips deeper descendants.
	 */
	static ArrayList<Element> children(Element parent, String tag) {
		ArrayList<Element> result = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeName().equals(tag)) {
				result.add((Element) n);
			}
		}
		return result;
	}

	/**
	 * Inflates the no_data layout with the message and hides each button id passed, leaving the
	 * other buttons visible.
	 */
	static View noData(LayoutInflater inflater, ViewGroup container, String text, int... hiddenButtons) {
		View view = inflater.inflate(R.layout.no_data, container, false);
		((TextView) view.findViewById(R.id.no_data_text)).setText(text);
		for (int id : hiddenButtons) {
			view.findViewById(id).setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		listId = getArguments().getString("id");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String action = getArguments().getString("action");
		lists = new ArrayList<Element>();
		ads = new ArrayList<HashMap<String, String>>();
		Element list = findList(listId);
		Location here = null;
		// Without a last known location, vicinity returns here with a message view that hides the
		// mobile data and wireless buttons, before any ad is filtered.
		if ("vicinity".equals(action)) {
			here = lastLocation();
			if (here == null) {
				return noData(inflater, container, "موقعیت شما در دسترس نیست.", R.id.enable_data, R.id.enable_wireless);
			}
		}
		// With no catalog, list is null, nothing is added, and the empty-result text below is
		// shown.
		if (list != null && action == null) {
			lists = children(list, "list");
			for (Element ad : children(list, "ad")) {
				ads.add(toAd(ad));
			}
		} else if (list != null) {
			HashSet<String> bookmarks = "bookmarks".equals(action) ? bookmarkedIds() : null;
			// Filters walk all descendant ads, so an action on the root list covers the whole
			// catalog.
			NodeList all = list.getElementsByTagName("ad");
			for (int i = 0; i < all.getLength(); i++) {
				HashMap<String, String> ad = toAd((Element) all.item(i));
				// Applies one test per action: discount needs a non-empty discount, vicinity needs
				// both coordinates, and bookmarks needs the id in the table. Any other action is a
				// case-sensitive title match on the keyword.
				if (action.equals("discount") ? !ad.get("discount").equals("")
						: action.equals("vicinity") ? !ad.get("lat").equals("") && !ad.get("lng").equals("")
						: action.equals("bookmarks") ? bookmarks.contains(ad.get("id"))
						: ad.get("title").contains(getArguments().getString("keyword"))) {
					ads.add(ad);
				}
			}
			if (here != null) {
				final Location from = here;
				// Sorts nearest first, recomputing both distances for every comparison. Only
				// vicinity sets here, so other actions keep document order.
				Collections.sort(ads, (a, b) -> Float.compare(distance(from, a), distance(from, b)));
			}
		}

		ArrayList<String> titles = new ArrayList<String>();
		for (Element e : lists) {
			titles.add(e.getAttribute("title"));
		}
		for (HashMap<String, String> ad : ads) {
			titles.add(ad.get("title"));
		}
		if (titles.isEmpty()) {
			TextView empty = new PersianTextView(getActivity());
			empty.setText("موردی یافت نشد");
			return empty;
		}
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
		listView.setOnItemClickListener(this);
		return listView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BaseActivity activity = (BaseActivity) getActivity();
		// Rows hold sub-lists first, then ads. For example, with 2 sub-lists and 3 ads, row 3
		// opens ad 1 of the ads list.
		if (position < lists.size()) {
			Element list = lists.get(position);
			activity.showFragment("list", list.getAttribute("title"), newInstance(list.getAttribute("id"), null, null));
		} else {
			activity.showDetail(ads, position - lists.size());
		}
	}

	private static HashMap<String, String> toAd(Element element) {
		HashMap<String, String> ad = new HashMap<String, String>();
		for (String key : AD_KEYS) {
			ad.put(key, element.getAttribute(key));
		}
		return ad;
	}

	/**
	 * Returns the straight-line distance in meters from Location.distanceBetween; the ad's lat and
	 * lng must parse as doubles.
	 */
	private static float distance(Location from, HashMap<String, String> ad) {
		float[] result = new float[1];
		Location.distanceBetween(from.getLatitude(), from.getLongitude(), Double.parseDouble(ad.get("lat")),
				Double.parseDouble(ad.get("lng")), result);
		return result[0];
	}

	private Location lastLocation() {
		LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		try {
			// Takes the first enabled provider, in the manager's order, that has a cached fix; no
			// new fix is requested.
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (SecurityException e) {
			// location not permitted: same as none
		}
		return null;
	}

	private HashSet<String> bookmarkedIds() {
		HashSet<String> ids = new HashSet<String>();
		// Collects every bookmarked id, regardless of its read flag, into a set.
		SQLiteDatabase db = new DatabaseManager(getActivity()).dbHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT id FROM bookmarks", null);
		while (cursor.moveToNext()) {
			ids.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return ids;
	}
}
