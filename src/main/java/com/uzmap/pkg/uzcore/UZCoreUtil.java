package com.uzmap.pkg.uzcore;

import android.content.res.Resources;

public class UZCoreUtil {

	/** The pixel size of {@code dip} at the display's density. */
	public static int dipToPix(int dip) {
		// The added 0.5 rounds to nearest: 3 dip at density 1.5 gives 5.
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
