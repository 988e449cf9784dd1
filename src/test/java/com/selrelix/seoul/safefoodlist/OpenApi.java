package com.selrelix.seoul.safefoodlist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import openapi.SeoulOpenApiServer;

/** Runs the open API replacement on a free port and points the app's proxy setting at it. */
class OpenApi {
	private static SeoulOpenApiServer server;

	static void start(String data) throws Exception {
		server = new SeoulOpenApiServer(0, Paths.get(data));
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
	}

	static void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop();
	}

	/** Idles the main looper until the condition holds, for ten seconds at most. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
		}
		assertTrue("timed out", condition.getAsBoolean());
	}
}
