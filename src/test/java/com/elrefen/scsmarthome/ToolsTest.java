/*
 * Exercises the tool screens under Robolectric, each test building an activity, acting on its
 * views and checking intents, list contents, toasts, camera state or view visibility. setUp starts
 * the local server from Stub.start and sets Application.sMainContext, which Stub.network and the
 * app's requests read. The lottery tests use Stub.waitFor to run the main looper until the
 * background load has filled the list. The flashlight and lottery tests read or replace private
 * fields by name, so they depend on those field names.
 */
package com.elrefen.scsmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrefen.scsmarthome.net.http.Application;
import com.elrefen.scsmarthome.net.http.Http.DataLoaderTask;
import com.elrefen.scsmarthome.tools.BaiBaoActivity;
import com.elrefen.scsmarthome.tools.CaiPaoActivity;
import com.elrefen.scsmarthome.tools.CaptureActivity;
import com.elrefen.scsmarthome.tools.CompassActivity;
import com.elrefen.scsmarthome.tools.HZ_Activity;
import com.elrefen.scsmarthome.tools.ShouDianActivity;
import com.elrefen.scsmarthome.tools.TQ_Activity;
import com.elrefen.scsmarthome.tools.cpitem;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
	/**
	 * Toast text the flashlight is expected to show whenever it cannot give light.
	 */
	static final String UNSUPPORTED = "您的设备不支持此功能";

	@Before
	public void setUp() throws Exception {
		// Returns at once when the port already accepts connections, so calling it before every
		// test starts only one server.
		Stub.start();
		Application.sMainContext = RuntimeEnvironment.getApplication();
	}

	@Test
	public void theToolsBoxShowsEightToolsAndEachStartsItsOwn() {
		BaiBaoActivity box = Robolectric.buildActivity(BaiBaoActivity.class).setup().get();
		AdapterView<?> grid = (AdapterView<?>) box.findViewById(R.id.itemgv);
		// A String entry means the tile should open that address as an ACTION_VIEW intent; a Class
		// entry means an explicit start of that activity.
		Object[] targets = { CaptureActivity.class, CaiPaoActivity.class, CompassActivity.class,
				ShouDianActivity.class, "http://www.sina.com.cn", "http://www.baidu.com", TQ_Activity.class,
				HZ_Activity.class };
		assertEquals(targets.length, grid.getAdapter().getCount());
		for (int i = 0; i < targets.length; i++) {
			// Clicks position i with a null view, which reaches the grid's item-click listener
			// directly.
			grid.performItemClick(null, i, i);
			// Takes the oldest unread started intent off the queue, so each click is checked
			// against its own launch in order.
			Intent intent = shadowOf(box).getNextStartedActivity();
			if (targets[i] instanceof String) {
				assertEquals(Intent.ACTION_VIEW, intent.getAction());
				assertEquals(targets[i], intent.getDataString());
			} else {
				assertEquals(((Class<?>) targets[i]).getName(), intent.getComponent().getClassName());
			}
		}
	}

	/**
	 * Precondition: a row named game must exist; the loop has no other exit.
	 */
	private static int row(ListView list, String game) {
		int row = 0;
		while (!((cpitem) list.getAdapter().getItem(row)).getName().equals(game)) {
			row++;
		}
		return row;
	}

	@Test
	public void lotteryShowsEachGamesNewestDrawOnceWithItsBlueBalls() throws Exception {
		ActivityController<CaiPaoActivity> controller = Robolectric.buildActivity(CaiPaoActivity.class).setup();
		CaiPaoActivity lottery = controller.get();
		ListView list = (ListView) lottery.findViewById(R.id.cplist);
		// Seven rows appear only after the background request has answered and the list has been
		// filled.
		Stub.waitFor(() -> list.getAdapter().getCount() == 7);
		int row = row(list, "双色球");
		cpitem draw = (cpitem) list.getAdapter().getItem(row);
		assertEquals("2026-12-13", draw.getDate());
		assertEquals(Arrays.asList("03", "08", "12", "19", "25", "31", "07"), draw.getNumlist());
		View view = list.getAdapter().getView(row, null, list);
		assertEquals("双色球 2026-12-13", ((TextView) view.findViewById(R.id.cp_item_name)).getText().toString());
		assertNotNull(((ImageView) view.findViewById(R.id.img_logo_min)).getDrawable());
		TextView red = (TextView) view.findViewById(R.id.ball5), blue = (TextView) view.findViewById(R.id.ball6);
		assertEquals("07", blue.getText().toString());
		assertEquals(View.VISIBLE, blue.getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.ball7).getVisibility());
		// Samples pixel (16, 16) of the ball's background bitmap to tell blue from red.
		assertEquals(0xFF1565C0, ((BitmapDrawable) blue.getBackground()).getBitmap().getPixel(16, 16));
		assertEquals(0xFFD32F2F, ((BitmapDrawable) red.getBackground()).getBitmap().getPixel(16, 16));
		// Reusing the 双色球 row's view for 七星彩 checks that getView resets each ball's background
		// rather than keeping the earlier blue.
		list.getAdapter().getView(row(list, "七星彩"), view, list);
		assertEquals("a recycled row", 0xFFD32F2F, ((BitmapDrawable) blue.getBackground()).getBitmap().getPixel(16, 16));
		// The 3D row has fewer balls, so the recycled view must hide ball5 as well.
		list.getAdapter().getView(row(list, "3D"), view, list);
		assertEquals(View.GONE, red.getVisibility());

		// Going through a full restart and waiting 1.5 s lets any second load finish; the count
		// must stay 7, so rows are not added twice.
		controller.pause().stop().restart().start().resume();
		long until = System.currentTimeMillis() + 1500;
		Stub.waitFor(() -> System.currentTimeMillis() > until);
		assertEquals(7, list.getAdapter().getCount());
	}

	@Test
	public void aFailedOrShortLotteryReplyIsSkipped() throws Exception {
		// With no active network the load fails, so the list stays empty before the reply below is
		// delivered by hand.
		Stub.network(false);
		CaiPaoActivity lottery = Robolectric.buildActivity(CaiPaoActivity.class).setup().get();
		// Waits until the loading dialog has closed, so the failed request is finished before the
		// callback is called.
		Stub.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		DataLoaderTask.DataCallback callback = ReflectionHelpers.getField(lottery, "callback");
		// The content holds only a name line and one more line, too short to form a draw, so no
		// row may be added.
		callback.dataCallback(0, "{\"text\":{\"content\":\"双色球\\n暂无开奖信息\"}}");
		assertEquals(0, ((ListView) lottery.findViewById(R.id.cplist)).getAdapter().getCount());
	}

	@Test
	public void theFlashlightTurnsATorchOnAndOffAndLetsTheCameraGoWhileAway() {
		ActivityController<ShouDianActivity> controller = Robolectric.buildActivity(ShouDianActivity.class).setup();
		ShouDianActivity light = controller.get();
		View image = light.findViewById(R.id.activity_shoudian_image);
		// The default shadow camera lists no torch flash mode, so this first click only toasts.
		image.performClick();
		assertEquals(UNSUPPORTED, ShadowToast.getTextOfLatestToast());

		Camera camera = ReflectionHelpers.getField(light, "camera");
		Camera.Parameters parameters = camera.getParameters();
		shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
		camera.setParameters(parameters);
		image.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());

		// Pausing must release the camera; resuming opens a new one, which is read again and must
		// be lit because the torch was on.
		controller.pause();
		assertTrue(shadowOf(camera).isReleased());
		controller.resume();
		camera = ReflectionHelpers.getField(light, "camera");
		assertTrue("lit again", shadowOf(camera).isPreviewing());
		image.performClick();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());

		ReflectionHelpers.setField(light, "camera", null); // a device without a back camera
		// Counting toasts proves this click shows a new toast instead of the earlier one still
		// matching.
		int toasts = ShadowToast.shownToastCount();
		image.performClick();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(UNSUPPORTED, ShadowToast.getTextOfLatestToast());
		controller.pause().stop().destroy();
	}

	@Test
	public void theWeatherPageShowsOnceItHasLoaded() {
		TQ_Activity weather = Robolectric.buildActivity(TQ_Activity.class).setup().get();
		WebView page = (WebView) weather.findViewById(R.id.webview);
		assertEquals(View.GONE, page.getVisibility());
		String url = shadowOf(page).getLastLoadedUrl();
		assertTrue(url.startsWith("http://m.baidu.com/"));
		// Calls the WebView client's finish hook by hand, since Robolectric does not load the
		// page, and the view must turn visible.
		shadowOf(page).getWebViewClient().onPageFinished(page, url);
		assertEquals(View.VISIBLE, page.getVisibility());
	}
}
