/*
 * Tests the category and news list screens. Each of LayoutActivity, Layout2Activity and
 * NewsActivity is opened with a tid and title, loads its rows after setup, and is driven by item
 * clicks and by drags on its PullToRefreshView. A drag toward larger y refreshes through the
 * header, and a drag toward smaller y asks the footer for another page. Each fires only when the
 * list shows its first or last row respectively. Failures are checked through toast texts and the
 * latest progress dialog.
 */
package com.elrefen.scsmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.elrefen.scsmarthome.activity.WebContentActivity;
import com.elrefen.scsmarthome.appbean.APPimagesappbean;
import com.elrefen.scsmarthome.net.http.Application;
import com.elrefen.scsmarthome.views.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * Toast shown when a footer pull finds no further page; several tests wait for this text
	 * instead of a row count.
	 */
	static final String NO_MORE = "数据已加载完，没有可加载的数据了！";

	@Before
	public void setUp() throws Exception {
		Stub.start();
		Application.sMainContext = RuntimeEnvironment.getApplication();
	}

	private static <T extends Activity> T open(Class<T> type, String tid, String title) {
		// Every list screen reads its category from the tid extra and its heading from title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		intent.putExtra("tid", tid);
		intent.putExtra("title", title);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static ListView loaded(Activity activity, int id, int rows) throws Exception {
		ListView list = (ListView) activity.findViewById(id);
		// Waits until the adapter exists and holds exactly rows items, not merely some rows.
		Stub.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		return list;
	}

	private static Intent nextStarted(Activity activity) throws Exception {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the Intent it returns, so the lambda keeps the first
		// non-null one in next[0] to hand back.
		Stub.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static String typeName(ListView list, int position) {
		return ((APPimagesappbean) list.getAdapter().getItem(position)).getTypeName();
	}

	/** A slow drag in the view's own coordinates, which flings nothing: down, one move, up. */
	static void drag(View view, float fromY, float toY) {
		// All three events share down time t. The move comes 500 ms later, slow enough not to
		// count as a fling, and the up follows 10 ms after at the same y, always at x 100.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 100, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 510, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	static void scrollToEnd(ListView list) {
		// Idling the main looper after the selection lets the layout settle, so the pull view sees
		// the list at its last row.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void categoriesOpenTheirChildrenOrTheirNews() throws Exception {
		LayoutActivity layout = open(LayoutActivity.class, "10", "产品展示");
		// Category 10 has three children; the first has children of its own and leads to
		// Layout2Activity, while the third leads straight to NewsActivity.
		ListView list = loaded(layout, R.id.laylist, 3);
		assertEquals("智能照明", typeName(list, 0));

		list.performItemClick(null, 0, 0);
		// LayoutActivity starts the next screen only after its request answers, so nextStarted
		// waits; Layout2Activity starts NewsActivity at once, which is read below without waiting.
		Intent children = nextStarted(layout);
		assertEquals(Layout2Activity.class.getName(), children.getComponent().getClassName());
		assertEquals("11", children.getStringExtra("tid"));
		Layout2Activity layout2 = Robolectric.buildActivity(Layout2Activity.class, children).setup().get();
		ListView list2 = loaded(layout2, R.id.laylist2, 2);
		assertEquals("吸顶灯", typeName(list2, 0));
		list2.performItemClick(null, 1, 1);
		Intent news = shadowOf(layout2).getNextStartedActivity();
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("智能灯泡", news.getStringExtra("title"));

		list.performItemClick(null, 2, 2);
		news = nextStarted(layout);
		assertEquals(NewsActivity.class.getName(), news.getComponent().getClassName());
		assertEquals("13", news.getStringExtra("tid"));
	}

	@Test
	public void aCategoryListReloadsWithoutRepeatsAndHasNoMorePages() throws Exception {
		LayoutActivity layout = open(LayoutActivity.class, "10", "产品展示");
		ListView list = loaded(layout, R.id.laylist, 3);
		View pull = layout.findViewById(R.id.pro_pull_refresh_lay_view);
		// Each answer replaces the middleinfo field, so a new object there shows that the pull's
		// reload finished.
		Object answer = ReflectionHelpers.getField(layout, "middleinfo");
		drag(pull, 50, 150);
		Stub.waitFor(() -> ReflectionHelpers.getField(layout, "middleinfo") != answer);
		// Still three rows after the reload, not six: the new answer replaces the old rows instead
		// of adding to them.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("公司动态", typeName(list, 2));

		// On the category list a footer pull only toasts that no more data exists.
		drag(pull, 150, 50);
		Stub.waitFor(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newsPagesTenAtATimeAndOpensAnItem() throws Exception {
		NewsActivity news = open(NewsActivity.class, "13", "公司动态");
		ListView list = loaded(news, R.id.mylist, 10);
		View pull = news.findViewById(R.id.pro_pull_refresh_news_view);
		// Pages hold ten rows: the first pull at the end adds 10 for 20, the second only 5 for 25,
		// and a third gets the no-more toast with the count unchanged.
		for (int rows : new int[] { 20, 25 }) {
			scrollToEnd(list);
			drag(pull, 150, 50);
			Stub.waitFor(() -> list.getAdapter().getCount() == rows);
		}
		scrollToEnd(list);
		drag(pull, 150, 50);
		Stub.waitFor(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(25, list.getAdapter().getCount());

		// Back at the top, a header pull reloads from the first page, so the list drops back to
		// ten rows.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(pull, 50, 150);
		Stub.waitFor(() -> list.getAdapter().getCount() == 10);

		list.performItemClick(null, 2, 2);
		Intent item = shadowOf(news).getNextStartedActivity();
		// Position 2 is the third item, so the title ends in 3; its content is loaded into
		// WebContentActivity's web view as data.
		assertEquals("公司动态第3期", item.getStringExtra("title"));
		WebContentActivity page = Robolectric.buildActivity(WebContentActivity.class, item).setup().get();
		assertTrue(shadowOf((WebView) page.findViewById(R.id.mywebviews)).getLastLoadDataWithBaseURL().data
				.endsWith("<h3>公司动态第3期</h3><p>公司动态第3期的详细内容。</p>"));
	}

	/** The toasts so far count, the last one tells of the failure, and no progress dialog stays. */
	private static void failed(int toasts) throws Exception {
		// Waits on the exact count, so each failure must add exactly one toast.
		Stub.waitFor(() -> ShadowToast.shownToastCount() == toasts);
		assertEquals("获取数据失败，请检查网络后重试！", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aFailedRequestToastsOnEveryList() throws Exception {
		LayoutActivity layout = open(LayoutActivity.class, "10", "产品展示");
		ListView list = loaded(layout, R.id.laylist, 3);
		// With the network off, a category click, a header pull and opening Layout2Activity or
		// NewsActivity must each add one failure toast, and the failed click starts no activity.
		Stub.network(false);
		list.performItemClick(null, 0, 0);
		failed(1);
		assertNull(shadowOf(layout).getNextStartedActivity());
		drag(layout.findViewById(R.id.pro_pull_refresh_lay_view), 50, 150);
		failed(2);
		open(Layout2Activity.class, "11", "智能照明");
		failed(3);
		NewsActivity news = open(NewsActivity.class, "13", "公司动态");
		failed(4);
		// A footer pull on the empty news list reports that no more data exists, not another
		// failure.
		drag(news.findViewById(R.id.pro_pull_refresh_news_view), 150, 50);
		Stub.waitFor(() -> NO_MORE.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPullRefreshesOnlyPastTheThresholdAndAtTheListsEnds() throws Exception {
		NewsActivity news = open(NewsActivity.class, "13", "公司动态");
		ListView list = loaded(news, R.id.mylist, 10);
		PullToRefreshView pull = (PullToRefreshView) news.findViewById(R.id.pro_pull_refresh_news_view);
		// Counters replace the screen's own listeners, so only whether PullToRefreshView fires is
		// observed, not what the screen would load.
		int[] calls = new int[2];
		pull.setOnHeaderRefreshListener(view -> calls[0]++);
		pull.setOnFooterRefreshListener(view -> calls[1]++);
		// The header is the first child and the footer the last, with the list between them.
		View header = pull.getChildAt(0), footer = pull.getChildAt(pull.getChildCount() - 1);

		// A 30-pixel downward drag is below the pull threshold; the upward drag comes while the
		// last of ten rows is still hidden.
		drag(pull, 100, 130);
		drag(pull, 150, 50);
		assertEquals("below the threshold, or up with the last row hidden", 0, calls[0] + calls[1]);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		drag(pull, 50, 150);
		assertEquals(1, calls[0]);
		// The header stays shown after a header refresh until onHeaderRefreshComplete hides it
		// again.
		assertEquals(View.VISIBLE, header.getVisibility());
		pull.onHeaderRefreshComplete("最近更新:");
		assertEquals(View.GONE, header.getVisibility());

		scrollToEnd(list);
		// At the list's end the first row is hidden, so a downward drag must not fire the header.
		drag(pull, 50, 150);
		assertEquals("down with the first row hidden", 1, calls[0]);
		scrollToEnd(list);
		drag(pull, 150, 50);
		assertEquals(1, calls[1]);
		assertEquals(View.VISIBLE, footer.getVisibility());
		pull.onFooterRefreshComplete();
		assertEquals(View.GONE, footer.getVisibility());
	}
}
