/*
 * Launches the app as a launcher would and reports what the home screen holds. It resolves the
 * package's MAIN/LAUNCHER activity through the package manager and builds that activity from the
 * same Intent. It waits until the carousel and module grid have adapters and a module picture is
 * cached. It then prints the carousel items, module names and company name and draws the whole
 * window into a PNG.
 */
package com.elrefen.scsmarthome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;

import com.elrefen.scsmarthome.appbean.APPimagesappbean;
import com.elrefen.scsmarthome.net.imageCache.CacheMemUtil;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as a launcher would, against the stand-in server, prints what
 * the home screen holds and writes target/home.png. Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Stub.start();
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Resolving the launcher entry, rather than naming HomeActivity, starts whatever activity
		// the manifest marks as the launcher.
		ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
		launch.setClassName(app, launcher.activityInfo.name);
		// The class is loaded by its resolved name, hence the unchecked cast to an Activity class.
		Activity home = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.activityInfo.name), launch)
				.setup().get();
		AdapterView<?> carousel = (AdapterView<?>) home.findViewById(R.id.infoshow_gallery);
		AdapterView<?> modules = (AdapterView<?>) home.findViewById(R.id.home_grid);
		// Waiting for a cached module picture too means the drawn window shows pictures rather
		// than empty slots.
		Stub.waitFor(() -> modules.getAdapter() != null && carousel.getAdapter() != null
				&& CacheMemUtil.getImageFromCache("http://image.example/scznjj/more.png") != null);

		System.out.println("Started " + launcher.activityInfo.name);
		for (int i = 0; i < carousel.getAdapter().getCount(); i++) {
			System.out.println("carousel picture " + i + ": " + carousel.getAdapter().getItem(i));
		}
		for (int i = 0; i < modules.getAdapter().getCount(); i++) {
			System.out.println("module " + i + ": " + ((APPimagesappbean) modules.getAdapter().getItem(i)).getTypeName());
		}
		// Fully qualified because the imported Application is android.app.Application.
		System.out.println("company: " + com.elrefen.scsmarthome.net.http.Application.companycompany);

		View window = home.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so drawing the decor view captures the
		// whole window.
		Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(shot));
		// The path is relative to the working directory, and try-with-resources closes the stream
		// even when compress throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/home.png");
	}
}
