/*
 * A vertical wheel picker. setItems pads the list with offset blank rows at each end, builds
 * equal-height text rows and sizes the view to show 2*offset+1 rows, which makes the middle row
 * the selection. While scrolling, onScrollChanged moves the highlight to the row nearest the
 * centre. When the finger lifts, scrollerTask polls until scrolling stops, snaps to the nearest
 * row and reports it to the listener. selectedIndex counts blank rows; positions passed to and
 * from callers do not.
 */
package com.taltator.gyt.sn.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器。上下各留 offset 个空行，中间一行为选中项；手指离开且滚动停止后对齐到最近的一项
 * 并回调 OnWheelViewListener（setSeletion 不回调）。下标从 0 开始、不含空行。
 */
public class WheelView extends ScrollView {

	/**
	 * Receives the position without blank rows, counted from 0, and that row's text.
	 */
	public interface OnWheelViewListener {
		void onSelected(int selectedIndex, String item);
	}

	private static final int SELECTED_COLOR = 0xff0288ce;
	private static final int NORMAL_COLOR = 0xffbbbbbb;

	private LinearLayout views;
	/** 含上下空行的列表 */
	private List<String> items = new ArrayList<String>();
	/**
	 * Read by setItems for padding and sizing, so it must be set before the items are.
	 */
	private int offset = 1;
	/** 选中项在 items 中的下标（含空行） */
	private int selectedIndex = 1;
	/**
	 * Height of the tallest row, applied to every row; the scroll handlers do nothing while it is
	 * 0.
	 */
	private int itemHeight = 0;
	/**
	 * Scroll position at the previous check; two equal readings 50 ms apart mean scrolling has
	 * stopped.
	 */
	private int lastScrollY;
	private OnWheelViewListener onWheelViewListener;

	/** 每 50ms 检查一次滚动是否停止，停止后对齐到最近的一项 */
	private final Runnable scrollerTask = new Runnable() {
		@Override
		public void run() {
			int y = getScrollY();
			if (y != lastScrollY) {
				lastScrollY = y;
				postDelayed(this, 50);
				return;
			}
			if (itemHeight == 0) {
				return;
			}
			// The row at the top of the window is scrollY / itemHeight, and the centre row is
			// offset rows below it. Example: itemHeight 40 and y 95 round to 2, so the view snaps
			// to 80 and selects items index 2 + offset.
			int index = Math.round(y / (float) itemHeight);
			int target = index * itemHeight;
			if (target != y) {
				smoothScrollTo(0, target);
			}
			// Called even when no snap was needed, so every stop reports a selection.
			select(index + offset);
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		setVerticalScrollBarEnabled(false);
		views = new LinearLayout(context);
		views.setOrientation(LinearLayout.VERTICAL);
		addView(views);
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Rows are measured as they are created, so itemHeight comes from their unconstrained size,
	 * not from the laid-out width.
	 */
	public void setItems(List<String> list) {
		items = new ArrayList<String>();
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		items.addAll(list);
		for (int i = 0; i < offset; i++) {
			items.add("");
		}
		views.removeAllViews();
		for (String item : items) {
			views.addView(createView(item));
		}
		itemHeight = 0;
		for (int i = 0; i < views.getChildCount(); i++) {
			itemHeight = Math.max(itemHeight, views.getChildAt(i).getMeasuredHeight());
		}
		for (int i = 0; i < views.getChildCount(); i++) {
			views.getChildAt(i).getLayoutParams().height = itemHeight;
		}
		ViewGroup.LayoutParams lp = getLayoutParams();
		if (lp != null) {
			// Example: offset 1 and itemHeight 60 give a height of 180, which shows three rows.
			lp.height = itemHeight * (offset * 2 + 1);
			setLayoutParams(lp);
		} else {
			setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight * (offset * 2 + 1)));
		}
		// Marks the first real item without scrolling, so the scroll position is left as it was.
		selectedIndex = offset;
		refresh();
	}

	private TextView createView(String item) {
		TextView tv = new TextView(getContext());
		tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		tv.setSingleLine(true);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		tv.setText(item);
		tv.setGravity(Gravity.CENTER);
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		tv.setPadding(padding, padding, padding, padding);
		// Measured with no limits so the height is known before any layout has run.
		tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return tv;
	}

	/**
	 * 选中第 position 项（不含空行），超出范围时取最近的一项。
	 */
	public void setSeletion(int position) {
		// Real items only; this is 0 or less before setItems, because items is empty then.
		int count = items.size() - offset * 2;
		if (count <= 0) {
			return;
		}
		// Example: with 5 items, position 9 becomes 4 and position -2 becomes 0.
		final int p = Math.max(0, Math.min(position, count - 1));
		selectedIndex = p + offset;
		// ScrollView clamps scrollTo to its laid-out content, so the posted repeat applies the
		// position again once layout has run.
		scrollTo(0, p * itemHeight);
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(0, p * itemHeight);
				refresh();
			}
		});
		refresh();
	}

	public String getSeletedItem() {
		// Null before setItems, when items is still empty.
		if (selectedIndex < 0 || selectedIndex >= items.size()) {
			return null;
		}
		return items.get(selectedIndex);
	}

	/**
	 * 按当前选中项重设各行颜色。
	 */
	public void refresh() {
		for (int i = 0; i < views.getChildCount(); i++) {
			((TextView) views.getChildAt(i)).setTextColor(i == selectedIndex ? SELECTED_COLOR : NORMAL_COLOR);
		}
	}

	private void select(int index) {
		// Clamped to the real rows. Example: offset 1 and 5 items (7 entries) turn index 9 into 5,
		// which is reported as position 4.
		selectedIndex = Math.max(offset, Math.min(index, items.size() - offset - 1));
		refresh();
		if (onWheelViewListener != null) {
			onWheelViewListener.onSelected(selectedIndex - offset, items.get(selectedIndex));
		}
	}

	public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
		this.onWheelViewListener = onWheelViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (itemHeight > 0) {
			// Same mapping as scrollerTask. It only recolours rows and never calls the listener;
			// indices that would land on blank rows are ignored.
			int index = Math.round(t / (float) itemHeight) + offset;
			if (index != selectedIndex && index >= offset && index < items.size() - offset) {
				selectedIndex = index;
				refresh();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Removing the pending task first means each lift restarts the polling with a single task.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			lastScrollY = getScrollY();
			removeCallbacks(scrollerTask);
			postDelayed(scrollerTask, 50);
		}
		return super.onTouchEvent(ev);
	}
}
