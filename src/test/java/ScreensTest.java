/*
 * Drives each screen of the app under Robolectric through its buttons and list rows, and checks
 * which screen, URL or text results. Screens get their content either through the guide and model
 * intent extras built by start, or from the server that AppTest starts on loopback. list idles the
 * main looper first so that the RecyclerView has laid out its rows before a test reads them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdsManager;

import com.brandench.thereisnogame.R;
import com.galmenix.activities.Exit;
import com.galmenix.activities.Main;
import com.galmenix.activities.Menu;
import com.galmenix.activities.Splash;
import com.galmenix.parallel.Tip;
import com.galmenix.parallel.Tipping;
import com.galmenix.parallel.Tips;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ScreensTest extends AppTest {

	/**
	 * Two tips as JSON text; the second has a title but no article.
	 */
	static final String TIPS = "[{\"title\":\"One\",\"article\":\"<p>first</p>\"},{\"title\":\"Two\"}]";

	static <T extends Activity> T start(Class<T> screen, String guide) {
		// model is passed as the string "1", which Menu forwards unchanged to nested menus.
		return Robolectric.buildActivity(screen, new Intent().putExtra("guide", guide).putExtra("model", "1")).setup().get();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static RecyclerView list(Activity activity) {
		shadowOf(Looper.getMainLooper()).idle();
		return activity.findViewById(R.id.recyclerView);
	}

	@Test
	public void splashLoadsTheConfigAndStartsMainAfterThreeSeconds() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		// The config is fetched in the background, so the test polls until its admob section has
		// arrived.
		await(() -> AdsManager.config.has("admob"));
		// Loading the config alone starts nothing; Main starts only once the looper is advanced by
		// three seconds.
		assertEquals(null, started(splash));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(Main.class.getName(), started(splash).getComponent().getClassName());
	}

	@Test
	public void mainButtons() throws Exception {
		sampleConfig();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, R.id.start);
		assertEquals(Menu.class.getName(), started(main).getComponent().getClassName());
		click(main, R.id.rate);
		assertEquals("https://play.google.com/store/apps/details?id=com.brandench.thereisnogame", started(main).getDataString());
		click(main, R.id.share);
		assertEquals("There Is No Game Guide\n\nDownload now:\nhttps://play.google.com/store/apps/details?id=com.brandench.thereisnogame", started(main).getStringExtra(Intent.EXTRA_TEXT));
		click(main, R.id.privacy_policy);
		assertEquals("https://example.com/privacy", started(main).getDataString());
		main.onBackPressed();
		assertEquals(Exit.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void consentDialogAsksWhileTheStatusIsUnknown() throws Exception {
		sampleConfig();
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		// The dialog appears as Main is created, and its message ends with the privacy policy URL
		// from the config.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().endsWith("https://example.com/privacy"));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
		// After the personalised choice is stored, a second Main finds the status known and shows
		// no dialog; reset clears the earlier dialog so only a new one would be seen.
		ShadowAlertDialog.reset();
		Robolectric.buildActivity(Main.class).setup();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void exitYesAndNoFinish() {
		Exit exit = Robolectric.buildActivity(Exit.class).setup().get();
		click(exit, R.id.yes);
		assertTrue(exit.isFinishing());
		exit = Robolectric.buildActivity(Exit.class).setup().get();
		click(exit, R.id.no);
		assertTrue(exit.isFinishing());
	}

	@Test
	public void menuListsTheGuideFromTheServer() throws Exception {
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		// Without extras, Menu loads the guide from the server and sets model to 1.
		await(() -> menu.guideAdapter.getItemCount() > 0);
		assertEquals(1, menu.guideAdapter.model);
		assertEquals("Walkthrough", ((TextView) list(menu).getChildAt(0)).getText());
		assertEquals(View.GONE, menu.retryLayout.getVisibility());
	}

	@Test
	public void menuWithoutAGuideOrServerShowsRetryThatLoadsAgain() throws Exception {
		String baseUrl = AdsManager.baseUrl;
		// A base URL under an unknown path reaches the server but finds no guide, which Menu
		// reports as no_content.
		AdsManager.baseUrl = baseUrl + "/unknown";
		Menu menu = Robolectric.buildActivity(Menu.class).setup().get();
		await(() -> menu.retryLayout.getVisibility() == View.VISIBLE);
		assertEquals(menu.getString(R.string.no_content), menu.retryText.getText().toString());

		// With the server stopped the request cannot connect, and the retry text changes to
		// check_internet.
		server.stop(0);
		menu.retryLayout.performClick();
		await(() -> menu.retryText.getText().toString().equals(menu.getString(R.string.check_internet)));
		assertEquals(menu.getString(R.string.check_internet), menu.retryText.getText().toString());

		// startServer binds a new port and resets baseUrl and AdsManager's state, so this retry
		// reaches a working server and the retry layout hides.
		startServer();
		menu.retryLayout.performClick();
		await(() -> menu.guideAdapter.getItemCount() > 0);
		assertEquals(View.GONE, menu.retryLayout.getVisibility());
	}

	@Test
	public void menuLeftWhileLoadingClosesItsDialog() throws Exception {
		// The socket is bound but never read, so the request stays pending and the loading dialog
		// is still up when the activity is destroyed.
		ServerSocket silent = new ServerSocket(0);
		AdsManager.baseUrl = "http://127.0.0.1:" + silent.getLocalPort();
		ActivityController<Menu> controller = Robolectric.buildActivity(Menu.class).setup();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		controller.pause().stop().destroy();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		silent.close();
	}

	@Test
	public void guideRowsOpenTipsForAnArrayAndMenuForAnObject() {
		Menu menu = start(Menu.class, "{\"Tips\":" + TIPS + ",\"More\":{\"Tips\":[]}}");
		// A guide given as an extra skips the server, so no loading dialog is created; with no
		// config loaded, the row taps open screens at once.
		assertEquals(null, ShadowDialog.getLatestDialog());
		list(menu).getChildAt(0).performClick();
		Intent tips = started(menu);
		assertEquals(Tips.class.getName(), tips.getComponent().getClassName());
		// org.json writes a slash as backslash-slash, so the array's text differs from TIPS only
		// there.
		assertEquals(TIPS.replace("/", "\\/"), tips.getStringExtra("guide"));
		list(menu).getChildAt(1).performClick();
		Intent more = started(menu);
		assertEquals(Menu.class.getName(), more.getComponent().getClassName());
		assertEquals("{\"Tips\":[]}", more.getStringExtra("guide"));
		// The nested Menu receives the object's text and the model string passed through.
		assertEquals("1", more.getStringExtra("model"));
	}

	@Test
	public void tipsListTheTipsWithOfferAndRating() throws Exception {
		sampleConfig();
		Tips tips = start(Tips.class, TIPS);
		RecyclerView list = list(tips);
		assertEquals("Two", ((TextView) list.getChildAt(1)).getText());
		list.getChildAt(0).performClick();
		Intent tipping = started(tips);
		assertEquals(Tipping.class.getName(), tipping.getComponent().getClassName());
		// The row passes its whole tip object as JSON text, checked here by its title field.
		assertTrue(tipping.getStringExtra("guide").contains("\"title\":\"One\""));
		// play_now and rating_stars each start a view intent, one to the offer URL and one to the
		// market page.
		click(tips, R.id.play_now);
		assertEquals("https://example.com/offer", started(tips).getDataString());
		click(tips, R.id.rating_stars);
		assertEquals("market://details?id=com.brandench.thereisnogame", started(tips).getDataString());
	}

	@Test
	public void tippingOpensTipWithTitleAndArticle() {
		String guide = "{\"title\":\"One\",\"article\":\"<p>first</p>\"}";
		Tipping tipping = start(Tipping.class, guide);
		// Tipping labels its button with the tip's title and passes the guide text on unchanged to
		// Tip.
		assertEquals("One", text(tipping, R.id.button_tipping));
		click(tipping, R.id.button_tipping);
		Intent intent = started(tipping);
		assertEquals(guide, intent.getStringExtra("guide"));
		Tip tip = Robolectric.buildActivity(Tip.class, intent).setup().get();
		assertEquals("One", text(tip, R.id.title));
		// Tip shows the title and loads the article HTML into its WebView as data.
		assertEquals("<p>first</p>", shadowOf((WebView) tip.findViewById(R.id.article)).getLastLoadData().data);
	}
}
