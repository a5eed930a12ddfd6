import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import app.ads.AdsManager;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Base of the tests and of the start: the config server stand-in on loopback with the sample data,
 * and AdsManager pointed at it with no config yet.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	HttpServer server;

	@Before
	public void startServer() throws Exception {
		server = ConfigServer.start(Paths.get("stubs/data"));
		// Each test gets the port that this server actually bound.
		AdsManager.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		// AdsManager keeps its state in static fields. Resetting them keeps one test's config and
		// instance from leaking into the next.
		AdsManager.instance = null;
		AdsManager.config = new JSONObject();
		AdsManager.configLoading = false;
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/** Loads the sample config as if it had been fetched. */
	static JSONObject sampleConfig() throws Exception {
		AdsManager.config = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/com.brandench.thereisnogame/fuel.json"))));
		AdsManager.configLoading = true;
		return AdsManager.config;
	}

	/** The next intent that the activity started, or null. */
	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** Runs the main looper until done holds, for five seconds at most. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 25 ms is five seconds. On a timeout this returns quietly, and the caller's
		// assertions report the failure.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			// Runs whatever background work has posted to the main thread so far.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
