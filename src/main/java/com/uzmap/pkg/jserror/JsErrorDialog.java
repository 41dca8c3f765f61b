/*
 * Shows JavaScript error text in a borderless dialog pinned to the top of the screen, which slides
 * down on show and back up on dismissal. showError has to run before the dialog is first shown,
 * because onCreate installs errorView as the content and show animates it; appendError then adds
 * lines to that same view. The animating flag is set when a slide starts and cleared when it ends,
 * so the back key does nothing mid-slide. Otherwise both the back key and the close button run
 * dismissWithAnimation, which calls the real dismiss only once the slide-out has finished.
 */
package com.uzmap.pkg.jserror;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.uzmap.pkg.app.util.TextUtil;
import com.uzmap.pkg.uzcore.UZCoreUtil;
import com.uzmap.pkg.uzcore.external.ViewUtil;

@SuppressWarnings("deprecation")
public class JsErrorDialog extends Dialog {

	private boolean animating;
	private int normalColor = 0xfff1f1f1;
	private int pressColor = 0xffe6e6e6;
	private ErrorView errorView;

	/**
	 * Uses the platform dialog theme but removes the title, background and dimming, and anchors
	 * the window to the top at full width; setDimAmount is applied only on ICE_CREAM_SANDWICH and
	 * later, while FLAG_DIM_BEHIND is cleared on every version.
	 */
	public JsErrorDialog(Context context, Object winEat) {
		super(context, android.R.style.Theme_Dialog);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Window w = getWindow();
		w.setBackgroundDrawableResource(android.R.color.transparent);
		w.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL);

		if (ViewUtil.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			w.setDimAmount(0f);
		}

		w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(errorView, ViewUtil.createLayoutParams(ViewUtil.MATCH_PARENT, ViewUtil.WRAP_CONTENT));
	}

	public void showError(Context context, String error) {
		errorView = new ErrorView(context);
		errorView.appendMessage(error);
		ViewUtil.setLayerType(errorView, View.LAYER_TYPE_HARDWARE);
	}

	public void appendError(String error) {
		if (!TextUtil.isEmpty(error)) {
			errorView.appendMessage(error);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming back on key down stops the default cancel, so the animated close in onKeyUp is
		// the only path back takes.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// ignore back while a slide animation is running
			if (animating) {
				return true;
			}
			dismissWithAnimation();
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void show() {
		super.show();
		// Without a prior showError the dialog still opens, but nothing slides.
		if (errorView != null) {
			animating = true;
			// Y runs from -1 to 0 parent heights: the view starts a full parent height above its
			// place and decelerates down into it over 150 ms.
			Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.f,
					Animation.RELATIVE_TO_PARENT, 0.f,
					Animation.RELATIVE_TO_PARENT, -1.f,
					Animation.RELATIVE_TO_PARENT, 0.f);
			a.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					animating = false;
				}
			});
			a.setDuration(150);
			a.setInterpolator(new DecelerateInterpolator());
			errorView.startAnimation(a);
		}
	}

	public void dismissWithAnimation() {
		animating = true;
		// The mirror of the show slide: Y goes from 0 to -1 parent heights, moving the panel up
		// out of view.
		Animation a = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.f,
				Animation.RELATIVE_TO_PARENT, 0.f, Animation.RELATIVE_TO_PARENT,
				0.f, Animation.RELATIVE_TO_PARENT, -1.f);
		a.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Reaches Dialog.dismiss from inside the listener, so the window stays open until
				// the slide-out completes.
				JsErrorDialog.super.dismiss();
				animating = false;
			}
		});
		a.setDuration(150);
		a.setInterpolator(new DecelerateInterpolator());
		errorView.startAnimation(a);
	}

	/**
	 * Each gradient has four equal colors, so it draws a flat fill; the pressed state is added
	 * first because StateListDrawable uses the first matching entry, and the empty state set
	 * matches any state.
	 */
	protected StateListDrawable createButtonBackground() {
		int[] normalColors = new int[] { normalColor, normalColor, normalColor,
				normalColor };
		int[] pressColors = new int[] { pressColor, pressColor, pressColor,
				pressColor };
		GradientDrawable normalState = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, normalColors);
		GradientDrawable pressState = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, pressColors);
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed },
				pressState);
		background.addState(new int[] {}, normalState);
		return background;
	}

	/**
	 * Builds a vertical stack at the top: title, a red message area that scrolls, the close button
	 * and a grey divider line.
	 */
	private class ErrorView extends RelativeLayout {

		public ScrollView scrollView;
		public TextView contentView;
		public TextView closeButton;
		public TextView titleView;

		public ErrorView(Context context) {
			super(context);
			setLayoutParams(ViewUtil.createLayoutParams(ViewUtil.MATCH_PARENT, ViewUtil.MATCH_PARENT));
			buildLayout(context);
		}

		public void appendMessage(String msg) {
			// Rebuilds the whole text on each call, ending every message with a newline, so "a"
			// then "b" gives "a\nb\n".
			contentView.setText(contentView.getText().toString() + msg + '\n');

			// Posting defers the scroll until after the new text is laid out, so fullScroll sees
			// the grown height and lands on the last message.
			post(new Runnable() {

				@Override
				public void run() {
					scrollView.fullScroll(View.FOCUS_DOWN);
				}
			});
		}

		private void buildLayout(Context context) {
			LinearLayout lLayout = new LinearLayout(context);
			lLayout.setOrientation(LinearLayout.VERTICAL);
			lLayout.setBackgroundColor(Color.WHITE);
			RelativeLayout.LayoutParams rlp = ViewUtil.createRelativeLayoutParams(ViewUtil.MATCH_PARENT, ViewUtil.WRAP_CONTENT);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
			lLayout.setLayoutParams(rlp);
			addView(lLayout);

			titleView = new TextView(context);
			titleView.setTextSize(18);
			int p = UZCoreUtil.dipToPix(5);
			titleView.setPadding(p, p, p, p);
			titleView.setText("Javascript Error");
			titleView.setTextColor(Color.BLACK);
			titleView.setBackgroundColor(normalColor);
			titleView.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams listlp = ViewUtil.createLinearLayoutParams(ViewUtil.MATCH_PARENT, ViewUtil.WRAP_CONTENT);
			titleView.setLayoutParams(listlp);
			lLayout.addView(titleView);

			scrollView = new ScrollView(context);
			// Fixed 200 dp height keeps long error output inside the scroll area instead of
			// stretching the dialog.
			listlp = ViewUtil.createLinearLayoutParams(ViewUtil.MATCH_PARENT, UZCoreUtil.dipToPix(200));
			scrollView.setLayoutParams(listlp);

			contentView = new TextView(context);
			contentView.setTextSize(15);
			p = UZCoreUtil.dipToPix(10);
			contentView.setPadding(p, p, p, p);
			contentView.setTextColor(Color.RED);
			scrollView.addView(contentView);
			lLayout.addView(scrollView);

			closeButton = new TextView(context);
			closeButton.setTextSize(18);
			closeButton.setText("关闭");
			p = UZCoreUtil.dipToPix(10);
			closeButton.setPadding(p, p, p, p);
			closeButton.setGravity(Gravity.CENTER);
			closeButton.setTextColor(Color.BLUE);
			listlp = ViewUtil.createLinearLayoutParams(ViewUtil.MATCH_PARENT, ViewUtil.WRAP_CONTENT);
			closeButton.setLayoutParams(listlp);
			closeButton.setBackgroundDrawable(createButtonBackground());
			lLayout.addView(closeButton);
			closeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissWithAnimation();
				}
			});

			ImageView line = new ImageView(context);
			line.setBackgroundColor(Color.LTGRAY);
			// The height is 2 raw pixels, not converted from dip like the other sizes.
			listlp = ViewUtil.createLinearLayoutParams(ViewUtil.MATCH_PARENT, 2);
			line.setLayoutParams(listlp);
			lLayout.addView(line);
		}
	}
}
