package com.elrefen.scsmarthome;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.elrefen.scsmarthome.net.http.Application;

import java.io.IOException;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the stand-in server (stubs/server.py) on the proxy port that the build points the app's
 * requests at, and runs the main looper while the app's background work goes on.
 */
public final class Stub {

	public static synchronized void start() throws Exception {
		int port = Integer.parseInt(System.getProperty("http.proxyPort"));
		if (listening(port)) {
			return;
		}
		Process server = new ProcessBuilder("python3", "stubs/server.py", String.valueOf(port)).inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 10000;
		while (!listening(port)) {
			if (System.currentTimeMillis() > end) {
				throw new IllegalStateException("the stand-in server did not start");
			}
			Thread.sleep(50);
		}
	}

	private static boolean listening(int port) {
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Runs the main looper, 100 ms of its clock at a time, until the condition holds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(10);
		}
	}

	/** Takes the network that the app's requests check for away, or gives it back. */
	public static void network(boolean connected) {
		ConnectivityManager manager = (ConnectivityManager) Application.sMainContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true) : null);
	}
}
