import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.AdsManager;

import com.galmenix.activities.Main;
import com.galmenix.activities.Splash;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: the host's part under Robolectric. Runs the launcher, Splash, with the config server
 * stand-in, then the screen that Splash starts, and prints each screen with its texts.
 * Run with: mvn -q test -Dtest=Launch
 */
public class Launch extends AppTest {

	@Test
	public void start() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		print(splash);
		// Splash fetches the config in the background. This waits for it for up to five seconds.
		await(() -> AdsManager.config.length() > 0);
		System.out.println("config from " + AdsManager.baseUrl + ": " + AdsManager.config.names());
		// Advances the clock by the three seconds after which Splash starts Main.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Robolectric only records the intent, so Main is built from it here.
		print(Robolectric.buildActivity(Main.class, shadowOf(splash).getNextStartedActivity()).setup().get());
		// The consent dialog may be showing over Main.
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null) {
			System.out.println("== dialog over Main");
			print(dialog.getWindow().getDecorView());
		}
	}

	static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	static void print(View view) {
		// Only visible texts are printed. Hidden views, such as a retry layout that is GONE, are
		// left out.
		if (view instanceof TextView && view.isShown())
			System.out.println("  " + ((TextView) view).getText());
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
			print(((ViewGroup) view).getChildAt(i));
	}
}
