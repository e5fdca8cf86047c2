/*
 * Builds the home screen from the catalog's root list as a column of buttons. Each button opens an
 * AdListFragment for one direct child list through BaseActivity.showFragment, with no action, so
 * that list shows its own sub-lists and ads.
 */
package co.pridevia.com.d;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import co.pridevia.com.R;
import co.pridevia.com.main.BaseActivity;

import org.w3c.dom.Element;

/**
 * One button per list under the root of the catalog.
 */
public class DashboardFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Element root = AdListFragment.findList(AppConstants.rootListId);
		// findList returns null until hierarchy.xml exists and parses, so a no-data view is shown
		// with its GPS button hidden.
		if (root == null) {
			return AdListFragment.noData(inflater, container,
					"اطلاعات هنوز دریافت نشده است؛ لطفا اینترنت را روشن کنید.", R.id.enable_gps);
		}
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		for (Element list : AdListFragment.children(root, "list")) {
			// Each iteration captures its own title and id, so every button opens its own list.
			final String title = list.getAttribute("title");
			final String id = list.getAttribute("id");
			Button button = new Button(getActivity());
			button.setText(title);
			button.setOnClickListener(v -> ((BaseActivity) getActivity()).showFragment("list", title,
					AdListFragment.newInstance(id, null, null)));
			layout.addView(button);
		}
		return layout;
	}
}
