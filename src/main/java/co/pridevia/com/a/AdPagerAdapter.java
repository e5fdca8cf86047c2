/*
 * Supplies a state-saving fragment pager with one page per element of an untyped list. Each
 * element is cast to a string map and wrapped by AdFragment.newInstance, and getItem can run again
 * for a page the pager destroyed.
 */
package co.pridevia.com.a;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import co.pridevia.com.d.AdFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One AdFragment page per ad of the list.
 */
public class AdPagerAdapter extends FragmentStatePagerAdapter {

	private final ArrayList list;

	public AdPagerAdapter(FragmentManager fm, ArrayList list) {
		super(fm);
		this.list = list;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Fragment getItem(int position) {
		return AdFragment.newInstance((HashMap<String, String>) list.get(position));
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
