/*
 * A Handler that tracks whether a task posted through postF or postT is still waiting; the wrapper
 * clears the flag after the task runs. postF empties the queue first and posts anyway, while postT
 * posts only when nothing is pending.
 */
package com.solmeza.multi.ble;

import android.os.Handler;
import android.os.Looper;

/**
 * 缓冲区
 * 
 */
public class PendingHandler extends Handler {
	private boolean mPending = false;

	public PendingHandler(Looper looper) {
		super(looper);
	}

	/**
	 * 设置缓冲区的允许状态
	 * 
	 * @param pending
	 */
	private synchronized void pending(boolean pending) {
		mPending = pending;
	}

	/**
	 * 获取缓冲区当前状态
	 * 
	 * @return 缓冲区当前状态
	 */
	public synchronized boolean pending() {
		return mPending;
	}

	/**
	 * 强制往线程中添加任务(清除以前任务)
	 * 
	 * @param task
	 *            添加任务对也
	 * @return true表示成功
	 */
	public synchronized boolean postF(final Runnable task) {
		removeCallbacksAndMessages(null);
		Runnable temp = new Runnable() {
			public void run() {
				task.run();
				pending(false);
			}
		};
		boolean post = post(temp);
		if (post) {
			// Set only when the post is accepted, so a rejected post leaves the flag unchanged.
			mPending = true;
		}
		return post;
	}

	/**
	 * 向线程中添加任务（不清楚以前任务）
	 * 
	 * @param task
	 *            添加任务对也
	 * @return true表示成功
	 */
	public synchronized boolean postT(final Runnable task) {
		boolean result = false;
		if (!mPending) {
			Runnable temp = new Runnable() {
				public void run() {
					task.run();
					pending(false);
				}
			};
			result = post(temp);
			if (result) {
				mPending = true;
			}
		}
		return result;
	}
}
