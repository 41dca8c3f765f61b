/*
 * Wraps Android's TextUtils.isEmpty, true for null or zero-length text.
 */
package com.uzmap.pkg.app.util;

import android.text.TextUtils;

public class TextUtil {

	public static boolean isEmpty(CharSequence s) {
		return TextUtils.isEmpty(s);
	}
}
