package com.taltator.gyt.sn.view.pullrefresh;

/**
 * 可放进 PullToRefreshLayout 的内容视图。
 */
public interface Pullable {
	/**
	 * 内容已在顶部、可以下拉刷新时返回 true。
	 */
	boolean canPullDown();
}
