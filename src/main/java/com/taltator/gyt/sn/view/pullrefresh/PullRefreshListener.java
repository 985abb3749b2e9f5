/*
 * Default refresh handler: two seconds after onRefresh it calls refreshFinish, whether or not any
 * load has ended.
 */
package com.taltator.gyt.sn.view.pullrefresh;

/**
 * 下拉刷新监听。子类在 onRefresh 里先调 super 再开始加载：super 会在 2 秒后收起刷新头，
 * 因为页面加载本身不会通知刷新结束。
 */
public class PullRefreshListener {
	public static final long FINISH_DELAY = 2000;

	public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				pullToRefreshLayout.refreshFinish();
			}
		}, FINISH_DELAY);
	}
}
