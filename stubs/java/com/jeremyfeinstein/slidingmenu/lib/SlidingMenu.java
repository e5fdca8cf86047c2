// Stand-in for the SlidingMenu library, which no registry serves: the menu lies beside the
// activity's content and really opens, closes and toggles.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class SlidingMenu extends LinearLayout {

	public static final int LEFT = 0, RIGHT = 1;

	private final FrameLayout behind, content;
	private final View shadow;
	private float fadeDegree;

	public SlidingMenu(Context context) {
		super(context);
		behind = new FrameLayout(context);
		shadow = new View(context);
		content = new FrameLayout(context);
		addView(behind, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		addView(content, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		showContent();
	}

	public FrameLayout getContent() {
		return content;
	}

	public void setMenu(View view, ViewGroup.LayoutParams params) {
		behind.removeAllViews();
		behind.addView(view, params);
	}

	public void setMode(int mode) {
		removeView(content);
		addView(content, mode == LEFT ? 2 : 0);
	}

	public void setShadowWidthRes(int resId) {
		shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	public void setFadeDegree(float degree) {
		fadeDegree = degree;
	}

	public void setBehindWidth(int width) {
		behind.getLayoutParams().width = width;
	}

	public void setBehindOffsetRes(int resId) {
		setBehindWidth(getResources().getDisplayMetrics().widthPixels - getResources().getDimensionPixelSize(resId));
	}

	public boolean isMenuShowing() {
		return behind.getVisibility() == VISIBLE;
	}

	/**
	 * Shows the menu at once by switching visibility, whereas the library slides the menu into
	 * view with an animation.
	 */
	public void showMenu() {
		behind.setVisibility(VISIBLE);
		shadow.setVisibility(VISIBLE);
		content.setAlpha(1 - fadeDegree);
	}

	public void showContent() {
		behind.setVisibility(GONE);
		shadow.setVisibility(GONE);
		content.setAlpha(1);
	}

	public void toggle() {
		if (isMenuShowing()) {
			showContent();
		} else {
			showMenu();
		}
	}
}
