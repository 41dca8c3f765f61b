/*
 * Robolectric tests for JsErrorDialog. Setup shows one error, appends two more, opens the dialog
 * and finds its panel. The tests check the layout, text, colour and top gravity, and how the close
 * button and the back key dismiss the dialog once queued main-looper work has run.
 */
package com.uzmap.pkg.jserror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class JsErrorDialogTest {

	private JsErrorDialog dialog;
	private ViewGroup panel;

	@Before
	public void showDialog() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new JsErrorDialog(activity, null);
		dialog.showError(activity, "first");
		dialog.appendError("second");
		// The expected text in showsErrorsAtTheTop is "first\nsecond\n", with no line for this
		// empty append.
		dialog.appendError("");
		dialog.show();
		ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
		// The panel sits below the content view's first child. Its title is at index 0, a
		// container holding the message text at 1, and the close button at 2.
		panel = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	private void settle() {
		// Runs main-looper tasks due within the next second, so pending animations and delayed
		// dismissals finish.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private void pressBack() {
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void showsErrorsAtTheTop() {
		settle();
		assertTrue(dialog.isShowing());
		assertEquals(Gravity.TOP, dialog.getWindow().getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK);
		assertEquals("Javascript Error", ((TextView) panel.getChildAt(0)).getText().toString());
		TextView messages = (TextView) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
		assertEquals("first\nsecond\n", messages.getText().toString());
		assertEquals(Color.RED, messages.getCurrentTextColor());
	}

	@Test
	public void closeButtonSlidesUpThenDismisses() {
		settle();
		TextView close = (TextView) panel.getChildAt(2);
		assertEquals("关闭", close.getText().toString());
		close.performClick();
		// The dialog is still showing straight after the click, because dismissal waits until the
		// looper runs.
		assertTrue(dialog.isShowing());
		settle();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void backIsSwallowedWhileSlidingInThenCloses() {
		// The first back press comes during the slide-in and is ignored. The second, after
		// settling, closes the dialog once the looper runs.
		pressBack();
		settle();
		assertTrue(dialog.isShowing());
		pressBack();
		assertTrue(dialog.isShowing());
		settle();
		assertFalse(dialog.isShowing());
	}
}
