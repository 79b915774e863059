/*
 * Drives HomeActivity under Robolectric. startHome builds a fresh home screen for every test and
 * waits until both the carousel and the module grid have adapters. The tests then tap items, the
 * title's right button or back, and check the started Intent, the toast, the adapter counts or the
 * activity's worker threads. The fields gallery and modules are shared with tap, which clicks a
 * position and returns the next Intent the home screen started. Tests that need the next screen
 * pass that Intent to start, which builds and sets up the target activity so its views can be
 * read.
 */
package com.elrefen.scsmarthome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import com.elrefen.scsmarthome.activity.ContactActivity;
import com.elrefen.scsmarthome.activity.More3Activity;
import com.elrefen.scsmarthome.activity.WebContentActivity;
import com.elrefen.scsmarthome.activity.WebViewActivity;
import com.elrefen.scsmarthome.adapter.HomeDataAdapter;
import com.elrefen.scsmarthome.appbean.APPimagesappbean;
import com.elrefen.scsmarthome.net.http.Application;
import com.elrefen.scsmarthome.net.imageCache.CacheMemUtil;
import com.elrefen.scsmarthome.tools.BaiBaoActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * The share test expects the sent text to end with this address and the QR code to decode to
	 * it; since the code is drawn from Application.DOWNURL, the two values must agree.
	 */
	static final String DOWN_URL = "http://www.example.com/download/smarthome.apk";
	private ActivityController<HomeActivity> controller;
	private HomeActivity home;
	private AdapterView<?> gallery, modules;

	@Before
	public void startHome() throws Exception {
		// Called before the activity is built, because setup() below runs onCreate, onStart and
		// onResume in one go.
		Stub.start();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		gallery = (AdapterView<?>) home.findViewById(R.id.infoshow_gallery);
		modules = (AdapterView<?>) home.findViewById(R.id.home_grid);
		// The adapters can arrive after setup() returns, so every test first waits for both;
		// without this, getAdapter() could still be null.
		Stub.waitFor(() -> modules.getAdapter() != null && gallery.getAdapter() != null);
	}

	/**
	 * Clicks the item at position with no child view and returns the next activity the home screen
	 * started, or null when the click only showed a toast, as for the unlinked carousel picture.
	 */
	private Intent tap(AdapterView<?> view, int position) {
		view.performItemClick(null, position, position);
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * Builds and fully sets up an activity of the given type from an Intent that a tap returned,
	 * so its views can be read.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void startShowsTheCarouselItsDotsAndTheFourModulesWithTheirPictures() throws Exception {
		Adapter pictures = gallery.getAdapter();
		// Three carousel pictures, whose adapter items are picture file names; position 1 is the
		// picture without a link used further down.
		assertEquals(3, pictures.getCount());
		assertEquals("banner2.png", pictures.getItem(1));
		// The grid must list its four modules in this order, because later tests reach product,
		// contact, share and more by tapping positions 0 to 3.
		String[] order = { "product", "contact", "share", "more" };
		assertEquals(order.length, modules.getAdapter().getCount());
		for (int i = 0; i < order.length; i++) {
			assertEquals(order[i], ((APPimagesappbean) modules.getAdapter().getItem(i)).getTypeName());
		}
		// Pictures reach CacheMemUtil after the adapters appear, so the wait covers one module
		// picture and one carousel picture, the latter keyed by Application.imgurlroot plus its
		// file name.
		Stub.waitFor(() -> CacheMemUtil.getImageFromCache("http://image.example/scznjj/more.png") != null
				&& CacheMemUtil.getImageFromCache(Application.imgurlroot + "banner1.png") != null);
		// One dot per carousel picture, so the dot grid has 3 children, as the gallery has 3
		// items.
		assertEquals("the dots", 3, ((AdapterView<?>) home.findViewById(R.id.infoshow_gridview)).getChildCount());
		assertEquals("示例智能家居有限公司", Application.companycompany);
	}

	@Test
	public void theTitlesRightButtonLoadsAgainAfterAFailedLoad() throws Exception {
		// Kept so a reload can be told apart by identity: a fresh load sets a new adapter object
		// even when the count stays 3.
		Adapter before = gallery.getAdapter();
		// With the network off, the right button must toast the error, close the progress dialog
		// and leave the three old pictures in place.
		Stub.network(false);
		home.findViewById(R.id.pt_title_right).performClick();
		Stub.waitFor(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("网络出错，请退出重试！", ShadowToast.getTextOfLatestToast());
		assertFalse("the progress dialog", ShadowDialog.getLatestDialog().isShowing());
		assertEquals(3, gallery.getAdapter().getCount());

		// Back on, the same button reloads; the wait ends once the gallery holds an adapter other
		// than before.
		Stub.network(true);
		home.findViewById(R.id.pt_title_right).performClick();
		Stub.waitFor(() -> gallery.getAdapter() != before);
		assertEquals(3, gallery.getAdapter().getCount());
	}

	/** The carousel's threads: each sleeps in a Runnable of HomeActivity's. */
	private static int carouselThreads() {
		int count = 0;
		// A thread counts once if any frame is the run method of a nested or anonymous
		// HomeActivity class (name after $); the break stops a thread with two such frames from
		// counting twice.
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().startsWith(HomeActivity.class.getName() + "$") && frame.getMethodName().equals("run")) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	@Test
	public void theCarouselPlaysOnOneThreadThatEndsWithoutPicturesOrWithTheScreen() throws Exception {
		// This baseline is taken after startHome, so it already includes the carousel thread that
		// the first load started.
		int playing = carouselThreads();
		// Two refreshes in a row: if every reload started its own carousel thread, the count would
		// reach playing plus 2.
		for (int i = 0; i < 2; i++) {
			Adapter before = gallery.getAdapter();
			home.findViewById(R.id.pt_title_right).performClick();
			Stub.waitFor(() -> gallery.getAdapter() != before);
		}
		assertEquals("refreshes start no more threads", playing, carouselThreads());

		// A crash on the carousel thread would not fail the test by itself, so uncaught exceptions
		// are collected here; the finally block restores the old handler so later tests keep it.
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			// An answer with an empty images list: the carousel thread must end rather than die on
			// an empty picture list, so the count drops below playing and crashes stays empty.
			home.initobjectall("{\"user\":{\"homepage\":\"[]\",\"homepageName\":\"[]\",\"homepageUrl\":\"[]\"},"
					+ "\"images\":[],\"oneLevel\":[{\"typeid\":\"10\"}]}");
			Stub.waitFor(() -> carouselThreads() < playing);
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertEquals(new ArrayList<Throwable>(), crashes);

		// A refresh that has pictures brings the count back to playing, and destroying the
		// activity must end that thread as well.
		home.findViewById(R.id.pt_title_right).performClick();
		Stub.waitFor(() -> carouselThreads() == playing);
		controller.pause().stop().destroy();
		Stub.waitFor(() -> carouselThreads() < playing);
	}

	@Test
	public void aModuleBeyondTheFourthTakesADefaultPicture() {
		// Repeats the four loaded modules to make five items, so the row at position 4 lies beyond
		// the four known modules and must still get a drawable.
		HomeDataAdapter adapter = (HomeDataAdapter) modules.getAdapter();
		List<APPimagesappbean> five = new ArrayList<APPimagesappbean>();
		for (int i = 0; i < 5; i++) {
			five.add((APPimagesappbean) adapter.getItem(i % 4));
		}
		adapter.setData(five);
		View row = adapter.getView(4, null, modules);
		assertNotNull(((ImageView) row.findViewById(R.id.pro_img)).getDrawable());
	}

	@Test
	public void aLinkedPictureOpensItsPageAndAnUnlinkedOneToasts() throws Exception {
		// Position 0 has a link, so the tap opens WebViewActivity with that picture's title and
		// address; the title bar's left button finishes it.
		Intent intent = tap(gallery, 0);
		assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
		WebViewActivity page = start(WebViewActivity.class, intent);
		assertEquals("新品发布", ((TextView) page.findViewById(R.id.pt_title_name)).getText().toString());
		assertEquals("http://www.example.com/products",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
		page.findViewById(R.id.pt_titleleft).performClick();
		assertTrue(page.isFinishing());

		// Position 1 has no link, so no activity starts and the tap only shows the toast.
		assertEquals(null, tap(gallery, 1));
		assertEquals("没有添加连接！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void productsOpenTheProductRootsCategories() {
		// The product module opens LayoutActivity on category 10, the same extras ListsTest opens
		// that screen with.
		Intent intent = tap(modules, 0);
		assertEquals(LayoutActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("10", intent.getStringExtra("tid"));
		assertEquals("产品展示", intent.getStringExtra("title"));
	}

	@Test
	public void contactShowsTheCompanysDetails() {
		Activity contact = start(ContactActivity.class, tap(modules, 1));
		String[] expected = { "示例智能家居有限公司", "成都市高新区天府大道100号", "400-800-1234", "service@example.com",
				"http://www.example.com" };
		int[] ids = { R.id.contact_company, R.id.contact_address, R.id.contact_telphone, R.id.contact_email,
				R.id.contact_url };
		for (int i = 0; i < ids.length; i++) {
			// Each text only has to end with the expected value, which leaves room for a label in
			// front of it.
			assertTrue(((TextView) contact.findViewById(ids[i])).getText().toString().endsWith(expected[i]));
		}
	}

	@Test
	public void shareWritesAQrCodeOfTheDownloadAddressAndOpensTheChooser() throws Exception {
		// Even with storage unmounted, the share tap must still open the chooser instead of
		// failing on the picture write.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertEquals("without storage", Intent.ACTION_CHOOSER, tap(modules, 2).getAction());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent chooser = tap(modules, 2);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(DOWN_URL));

		// The picture is written at Application.sdcardtemppic plus temp.jpg under external
		// storage, and the sent stream Uri must name that file; canonical paths make equal
		// locations compare equal.
		File file = new File(Environment.getExternalStorageDirectory(), Application.sdcardtemppic + "temp.jpg");
		assertEquals(file.getCanonicalFile(), new File(send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getPath()).getCanonicalFile());
		byte[] png = Files.readAllBytes(file.toPath());
		// The file is decoded from its bytes whatever its name says, and must be 300 pixels wide.
		assertEquals(300, BitmapFactory.decodeByteArray(png, 0, png.length).getWidth());
		// The code itself; drawing it onto the white picture is the host's Canvas.
		Bitmap code = home.Create2DCode(Application.DOWNURL);
		int[] pixels = new int[code.getWidth() * code.getHeight()];
		// The pixels are copied out because ZXing needs an int array of ARGB values.
		code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
		for (int i = 0; i < pixels.length; i++) {
			// The unsigned shift isolates the alpha byte; ZXing's luminance ignores alpha, so a
			// clear 0x00000000 would read as black until it becomes 0xFFFFFFFF, while opaque black
			// 0xFF000000 stays.
			pixels[i] = pixels[i] >>> 24 == 0 ? 0xFFFFFFFF : pixels[i]; // clear shows as the white behind it
		}
		RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
		// Decoding the code with ZXing's QR reader must give back exactly DOWN_URL.
		assertEquals(DOWN_URL, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
	}

	@Test
	public void moreOpensTheCompanyIntroductionAndTheToolsBox() {
		// The fourth module opens More3Activity; its company entry leads to WebContentActivity
		// showing Application.companycontent, and its tools entry starts BaiBaoActivity.
		More3Activity more = start(More3Activity.class, tap(modules, 3));
		more.findViewById(R.id.more_company).performClick();
		Intent intro = shadowOf(more).getNextStartedActivity();
		WebContentActivity page = start(WebContentActivity.class, intro);
		assertEquals("公司简介", ((TextView) page.findViewById(R.id.pt_title_name)).getText().toString());
		assertTrue(shadowOf((WebView) page.findViewById(R.id.mywebviews)).getLastLoadDataWithBaseURL().data
				.endsWith(Application.companycontent));
		assertTrue(Application.companycontent.contains("智能照明"));

		more.findViewById(R.id.more_tools).performClick();
		assertEquals(BaiBaoActivity.class.getName(),
				shadowOf(more).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backTwiceWithinTwoSecondsFinishes() {
		// The first press only toasts and keeps the activity open; the second press comes straight
		// after, inside the window, and finishes it.
		home.onBackPressed();
		assertFalse(home.isFinishing());
		assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}
}
