/*
 * Exercises the step history screen and the feedback screen's debug entry under Robolectric,
 * against a Backend that logs in one member before each test and is stopped after it. The history
 * test posts ten more daily totals through addStep.htm and opens AllStepActivity. It checks the
 * first page and its newest row, then drives real touch gestures through pullUp to load the second
 * page and to reach the all-shown toast. The feedback test types a text, submits, follows the
 * started intent into DbLogActivity and checks that its refresh button leaves the log view empty.
 */
package com.taltator.gyt.sn.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.taltator.gyt.sn.Backend;
import com.taltator.gyt.sn.R;
import com.taltator.gyt.sn.app.AppConstants;
import com.taltator.gyt.sn.util.UserSession;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Step history (AllStepActivity) paged from the stand-in, and the debug log screen opened from Feedback. */
@RunWith(RobolectricTestRunner.class)
public class StepHistoryTest {

	private Backend b;
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		b = new Backend();
		b.login("zhangsan", "123456");
	}

	@After
	public void tearDown() {
		b.stop();
	}

	/**
	 * Builds a fresh row view for position i and returns its date and step texts. The ListView's
	 * adapter counts header views as positions, so callers offset by getHeaderViewsCount.
	 */
	private static String[] row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		return new String[] { ((TextView) v.findViewById(R.id.sportDate)).getText().toString(),
				((TextView) v.findViewById(R.id.step)).getText().toString() };
	}

	/** A finger drags the list, scrolled to its end, up by 400 px. */
	private static void pullUp(PullToRefreshListView pull, ListView list) {
		// Selects the last item before any footers so the list sits at its end before the drag
		// starts.
		list.setSelection(list.getCount() - 1 - list.getFooterViewsCount());
		// Runs the main looper for 100 ms so the new selection is laid out before the touch events
		// arrive.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		float x = pull.getWidth() / 2f, y = pull.getHeight() - 20;
		// Twelve events 20 ms apart: DOWN at i=0, MOVE for i=1..10, UP at i=11. y falls 40 px a
		// step, capped at ten steps, so the UP lands at y-400, the same spot as the last MOVE.
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, y - Math.min(i, 10) * 40, 0));
		}
	}

	@Test
	public void historyShowsDailyTotalsNewestFirstAndMoreOnPullUp() throws Exception {
		// the seed's two days plus ten more: 12 days, 10 to a page
		for (int d = 1; d <= 10; d++) {
			// One record per day from June 1 to 10 with 1000+d steps; days below 10 get a leading
			// zero, e.g. d=3 posts "2024-06-03" with 1003.
			b.post("addStep.htm", "vhstoken", UserSession.getToken(), "timestamp", "1",
					"steps", "[{\"sportDate\":\"2024-06-" + (d < 10 ? "0" : "") + d + "\",\"step\":" + (1000 + d) + ",\"handMac\":\"0\"}]");
		}
		AllStepActivity history = Robolectric.buildActivity(AllStepActivity.class).setup().get();
		final PullToRefreshListView pull = (PullToRefreshListView) history.findViewById(R.id.pullToRefreshListView);
		final ListView list = pull.getRefreshableView();
		final ListAdapter items = Backend.rows(history);
		// Ten rows is one full page of the twelve days. The newest day, June 10 with 1010 steps,
		// must come first, right after the headers.
		assertTrue(Backend.until(() -> items.getCount() == 10));
		assertEquals("2024-06-10", row(list, list.getHeaderViewsCount())[0]);
		assertEquals("1010", row(list, list.getHeaderViewsCount())[1]);

		pullUp(pull, list);
		// The second page adds the two remaining days. Waiting for the refresh to end keeps the
		// next gesture from landing on a list that is still refreshing.
		assertTrue(Backend.until(() -> items.getCount() == 12));
		assertTrue(Backend.until(() -> !pull.isRefreshing()));

		pullUp(pull, list);
		// A third pull finds nothing more, so the screen shows the all-shown toast and the count
		// stays at 12.
		assertTrue(Backend.until(() -> AppConstants.allShownMessage.equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(12, items.getCount());
	}

	@Test
	public void feedbackDebugTextOpensTheLogWhichListsNothingBehindTheBlankKey() {
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Submitting this exact text starts DbLogActivity and turns on UserSession's debug mode,
		// as the asserts below show.
		Backend.type(feedback, R.id.problemDescText, "1472583690000");
		feedback.findViewById(R.id.submitBtn).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(DbLogActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(UserSession.isDebugMode());

		// Builds the log screen from the very intent the submit started, so whatever extras it
		// carries reach the activity.
		DbLogActivity log = Robolectric.buildActivity(DbLogActivity.class, next).setup().get();
		TextView text = (TextView) log.findViewById(R.id.log_tv);
		// Seeds the view with text so the empty result proves that the refresh overwrote it.
		text.setText("old");
		// its button (android:onClick="refreshDb"): the member's id encrypts to null, so no row is read
		((ViewGroup) text.getParent().getParent()).getChildAt(0).performClick();
		assertEquals("", text.getText().toString());
	}
}
