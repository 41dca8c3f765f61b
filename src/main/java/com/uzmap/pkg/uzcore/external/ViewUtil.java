/*
 * Static helpers that expose the SDK level and the layout size constants, and build plain,
 * relative or linear layout params from a width and a height.
 */
package com.uzmap.pkg.uzcore.external;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ViewUtil {

	public static final int SDK_INT = Build.VERSION.SDK_INT;
	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;

	public static ViewGroup.LayoutParams createLayoutParams(int w, int h) {
		return new ViewGroup.LayoutParams(w, h);
	}

	public static RelativeLayout.LayoutParams createRelativeLayoutParams(int w, int h) {
		return new RelativeLayout.LayoutParams(w, h);
	}

	public static LinearLayout.LayoutParams createLinearLayoutParams(int w, int h) {
		return new LinearLayout.LayoutParams(w, h);
	}

	/**
	 * Passes a null paint, so the view's layer uses its default paint; View.setLayerType needs API
	 * 11 or later.
	 */
	public static void setLayerType(View v, int type) {
		v.setLayerType(type, null);
	}
}
