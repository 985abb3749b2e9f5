/*
 * A layout that adds its own header text as child 0 and treats child 1 as the content; onLayout
 * shifts both down by pullDownY. dispatchTouchEvent turns a downward drag, made while the content
 * is at the top, into half that distance of pull. It switches between INIT and RELEASE_TO_REFRESH
 * by comparing the pull with headHeight. On release it either holds the header open and starts
 * refreshing or springs back. refreshFinish moves REFRESHING to DONE, and hideTask returns to INIT
 * one second later.
 */
package com.taltator.gyt.sn.view.pullrefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 下拉刷新布局：XML 里只放一个内容视图（PullableWebView），刷新头由本布局自己加在上方。内容在顶部时
 * 下拉露出刷新头，拉过头部高度后松手即刷新，调用 PullRefreshListener.onRefresh，直到
 * refreshFinish 收起。
 */
public class PullToRefreshLayout extends ViewGroup {
	public static final int INIT = 0;
	public static final int RELEASE_TO_REFRESH = 1;
	public static final int REFRESHING = 2;
	public static final int DONE = 3;

	private int state = INIT;
	private PullRefreshListener listener;
	private TextView headView;
	/**
	 * 60dp, used both as the header's height and as the pull needed to trigger a refresh.
	 */
	private int headHeight;
	/** 当前下拉距离（px） */
	private float pullDownY = 0;
	/**
	 * Y of the previous event, so each move adds only its own delta.
	 */
	private float lastY;
	/**
	 * Set once the current gesture starts pulling the header; the matching UP or CANCEL is then
	 * consumed here.
	 */
	private boolean pulling = false;

	/**
	 * Collapses the header and resets the state after a finished refresh.
	 */
	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			pullDownY = 0;
			changeState(INIT);
			requestLayout();
		}
	};

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		headHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
		headView = new TextView(context);
		headView.setGravity(Gravity.CENTER);
		headView.setTextColor(Color.GRAY);
		headView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		// Added at index 0 during construction, before any XML children exist, so the inflated
		// content ends up at index 1.
		addView(headView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, headHeight));
		changeState(INIT);
	}

	public void setOnRefreshListener(PullRefreshListener listener) {
		this.listener = listener;
	}

	private View getContent() {
		// Only child 1 is measured and laid out as content; any further child is left alone.
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	/**
	 * DONE sets no text here; refreshFinish writes the success text itself.
	 */
	private void changeState(int to) {
		state = to;
		switch (state) {
			case INIT:
				headView.setText("下拉刷新");
				break;
			case RELEASE_TO_REFRESH:
				headView.setText("释放立即刷新");
				break;
			case REFRESHING:
				headView.setText("正在刷新...");
				break;
			default:
				break;
		}
	}

	/**
	 * 不经下拉，直接展开刷新头并开始刷新。
	 */
	public void autoRefresh() {
		// Drops a pending collapse left by an earlier finish, so it cannot close the header of
		// this new refresh.
		removeCallbacks(hideTask);
		pullDownY = headHeight;
		requestLayout();
		startRefresh();
	}

	private void startRefresh() {
		changeState(REFRESHING);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	/**
	 * 结束刷新：显示“刷新成功”，1 秒后收起刷新头。
	 */
	public void refreshFinish() {
		// Ignored outside REFRESHING, so a second call, or the delayed one from
		// PullRefreshListener arriving after another finish, changes nothing.
		if (state != REFRESHING) {
			return;
		}
		state = DONE;
		headView.setText("刷新成功");
		removeCallbacks(hideTask);
		postDelayed(hideTask, 1000);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		View content = getContent();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastY = ev.getY();
				pulling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dy = ev.getY() - lastY;
				lastY = ev.getY();
				// Pulling only starts in INIT or RELEASE_TO_REFRESH; during REFRESHING and DONE
				// every move goes to the content.
				if (state == INIT || state == RELEASE_TO_REFRESH) {
					// Content that is not a PullableWebView always counts as being at the top.
					boolean atTop = !(content instanceof PullableWebView) || ((PullableWebView) content).canPullDown();
					// Once the header shows, upward moves shrink the pull here instead of
					// scrolling the content.
					if (pullDownY > 0 || (dy > 0 && atTop)) {
						// 阻尼：手指移动 2px，头部露出 1px
						pullDownY = Math.max(0, Math.min(pullDownY + dy / 2, getMeasuredHeight()));
						// Example: with headHeight 150px, a pull of 65 shows "pull" text and a
						// pull of 160 shows "release" text.
						changeState(pullDownY >= headHeight ? RELEASE_TO_REFRESH : INIT);
						requestLayout();
						if (!pulling) {
							pulling = true;
							// 让内容视图放弃本次触摸，不跟着滚动
							MotionEvent cancel = MotionEvent.obtain(ev);
							cancel.setAction(MotionEvent.ACTION_CANCEL);
							// Sent once per gesture, so the children stop handling this touch
							// before the moves are consumed.
							super.dispatchTouchEvent(cancel);
							cancel.recycle();
						}
						return true;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (pulling) {
					pulling = false;
					if (state == RELEASE_TO_REFRESH) {
						// Holds the header fully open, at exactly its height, while refreshing.
						pullDownY = headHeight;
						requestLayout();
						startRefresh();
					} else if (state == INIT) {
						pullDownY = 0;
						requestLayout();
					}
					// The content already got a cancel, so this release is not passed on to it.
					return true;
				}
				break;
			default:
				break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		// The content is measured at the layout's full height, so pulling pushes it past the
		// bottom instead of shrinking it.
		headView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(headHeight, MeasureSpec.EXACTLY));
		View content = getContent();
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int offset = (int) pullDownY;
		// The header sits directly above the content; at pull 0 it lies entirely above the top
		// edge.
		headView.layout(0, offset - headHeight, r - l, offset);
		View content = getContent();
		if (content != null) {
			content.layout(0, offset, r - l, offset + (b - t));
		}
	}
}
