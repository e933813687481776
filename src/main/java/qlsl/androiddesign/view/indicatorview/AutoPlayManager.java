/*
 * Drives automatic paging of an ImageIndicatorView on the main thread. loop() arms playback and
 * posts the first step after firstDelay. Each step advances the pager one page, wraps to page 0 at
 * the end, and reschedules itself after interval. schedule posts only when loop has run, no stop
 * has happened, and broadcastEnable is true, so enabling is required for anything to play.
 */
package qlsl.androiddesign.view.indicatorview;

import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;

/**
 * 轮播图自动播放：每隔一段时间翻到下一页，到末页后回到第一页，共播放设定的轮数
 */
public class AutoPlayManager {

	private ImageIndicatorView indicatorView;

	private Handler handler = new Handler(Looper.getMainLooper());

	private boolean broadcastEnable;

	private int broadcastTimes = Integer.MAX_VALUE;

	/**
	 * Rounds still to play. It counts down each time the pager wraps to page 0.
	 */
	private int timesLeft;

	private long firstDelay = 5000;

	private long interval = 5000;

	private boolean started;

	private boolean stopped;

	public AutoPlayManager(ImageIndicatorView indicatorView) {
		this.indicatorView = indicatorView;
	}

	public void setBroadcastEnable(boolean enable) {
		broadcastEnable = enable;
		if (enable) {
			schedule(interval);
		} else {
			handler.removeCallbacks(playRunnable);
		}
	}

	/**
	 * Integer.MAX_VALUE表示不限轮数
	 */
	public void setBroadCastTimes(int times) {
		broadcastTimes = times;
	}

	public void setBroadcastTimeIntevel(long firstDelay, long interval) {
		this.firstDelay = firstDelay;
		this.interval = interval;
	}

	public void loop() {
		started = true;
		stopped = false;
		timesLeft = broadcastTimes;
		schedule(firstDelay);
	}

	private void schedule(long delay) {
		// Removing first means at most one pending step exists at a time.
		handler.removeCallbacks(playRunnable);
		if (started && !stopped && broadcastEnable) {
			handler.postDelayed(playRunnable, delay);
		}
	}

	private Runnable playRunnable = new Runnable() {
		@Override
		public void run() {
			int count = indicatorView.getTotalCount();
			// With zero or one page nothing moves, but the step keeps rescheduling.
			if (count > 1) {
				int next = indicatorView.getCurrentIndex() + 1;
				if (next >= count) {
					next = 0;
					// For example, with times = 2 the first wrap drops timesLeft to 1 and the
					// second to 0, which sets stopped. The next schedule call then posts nothing.
					if (broadcastTimes != Integer.MAX_VALUE && --timesLeft <= 0) {
						stopped = true;
					}
				}
				ViewPager viewPager = indicatorView.getViewPager();
				// The jump back to page 0 is made without animation; forward moves animate.
				viewPager.setCurrentItem(next, next != 0);
			}
			schedule(interval);
		}
	};

	public void onResume() {
		schedule(interval);
	}

	public void onPause() {
		handler.removeCallbacks(playRunnable);
	}

	public void onDestroy() {
		stopHandler();
	}

	public void stopHandler() {
		stopped = true;
		// Clears everything posted on this handler. Only loop() resets stopped and resumes
		// playback.
		handler.removeCallbacksAndMessages(null);
	}
}
