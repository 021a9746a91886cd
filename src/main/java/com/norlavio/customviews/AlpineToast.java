package com.norlavio.customviews;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

/**
 * A Toast whose duration is given in milliseconds (R.integer.scommute_t_dur) rather than as
 * LENGTH_SHORT or LENGTH_LONG. The system hides any toast after its long duration, 3.5 s, so a
 * longer time ends there.
 */
public class AlpineToast extends Toast {

	private int mDuration;

	public AlpineToast(Context context) {
		super(context);
	}

	/**
	 * @param duration how long the toast shows, in milliseconds
	 */
	@Override
	public void setDuration(int duration) {
		mDuration = duration;
		super.setDuration(LENGTH_LONG);
	}

	@Override
	public void show() {
		super.show();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				cancel();
			}
		}, mDuration);
	}
}
