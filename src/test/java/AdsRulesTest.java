/*
 * Checks AdsManager's rules for counting, choosing and falling back between ad networks, plus its
 * getActivity helper and how Tips hides ad views without config. Each test edits the sample config
 * from setUp in place through set. It then asserts which ad views a slot holds, or which screen
 * opens and how often.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ads.AdsManager;

import com.brandench.thereisnogame.R;
import com.facebook.ads.AudienceNetworkAds;
import com.galmenix.activities.Menu;
import com.galmenix.parallel.Tips;
import com.unity3d.ads.UnityAds;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class AdsRulesTest extends AppTest {

	Activity activity;
	JSONObject config;

	@Before
	public void setUp() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		config = sampleConfig();
		// Audience Network loads succeed only once its SDK is initialised, so every test
		// initialises both SDKs first.
		AudienceNetworkAds.initialize(activity);
		UnityAds.initialize(activity, "");
	}

	void set(String section, String key, Object value) throws Exception {
		// sampleConfig returns AdsManager.config itself, so edits here reach AdsManager without
		// reloading; getJSONObject throws if the section is missing.
		config.getJSONObject(section).put(key, value);
	}

	/** The texts of the ad views that a slot holds. */
	String slot(LinearLayout layout) {
		// Each child is expected to be a TextView ad view whose text names its network, size and
		// id; an empty result means the slot got nothing.
		StringBuilder ads = new StringBuilder();
		for (int i = 0; i < layout.getChildCount(); i++)
			ads.append(((TextView) layout.getChildAt(i)).getText()).append(';');
		return ads.toString();
	}

	String opened() {
		// Taking one intent and then requiring the queue to be empty makes a screen started twice
		// fail the test.
		Intent intent = started(activity);
		assertNull("the screen opened once", started(activity));
		return intent.getComponent().getClassName();
	}

	@Test
	public void interstitialShowsAnAdOnlyWhenTheCounterReachesTheDelay() throws Exception {
		set("settings", "interstitial_networks", new JSONArray("[1]"));
		AdsManager ads = AdsManager.getInstance();
		// With AdMob the only listed network, the first call opens Menu straight away and creates
		// no dialog.
		ads.showInterstitial(activity, new Intent(activity, Menu.class));
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(Menu.class.getName(), opened());
		// The second call goes through the loading dialog, which is already dismissed when
		// checked. It opens Menu exactly once and leaves the counter at zero.
		ads.showInterstitial(activity, new Intent(activity, Menu.class));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Menu.class.getName(), opened());
		assertEquals(0, ads.interstitialCount);
	}

	@Test
	public void failedInterstitialOpensTheScreenOnceWhateverTheFallback() throws Exception {
		set("settings", "interstitial_delay", 0);
		set("settings", "interstitial_networks", new JSONArray("[1]"));
		set("admob", "interstitial_id", "");
		// A zero delay and an empty AdMob id make each call try and fail. Menu must open once with
		// the fallback as configured, with Audience Network as fallback, and with the fallback
		// switched off.
		AdsManager.getInstance().showInterstitial(activity, new Intent(activity, Menu.class));
		assertEquals(Menu.class.getName(), opened());
		set("fallback", "interstitial_network", 2);
		AdsManager.getInstance().showInterstitial(activity, new Intent(activity, Menu.class));
		assertEquals(Menu.class.getName(), opened());
		set("fallback", "interstitial_status", false);
		AdsManager.getInstance().showInterstitial(activity, new Intent(activity, Menu.class));
		assertEquals(Menu.class.getName(), opened());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void nativeSlotsCountTakeTheListedNetworkAndFallBack() throws Exception {
		set("settings", "native_delay", 1);
		set("settings", "native_networks", new JSONArray("[2]"));
		LinearLayout layout = new LinearLayout(activity);
		// With native_delay 1 the first call adds nothing and the second adds the 250dp Audience
		// Network view.
		AdsManager.getInstance().loadNativeAd(layout);
		assertEquals("", slot(layout));
		AdsManager.getInstance().loadNativeAd(layout);
		assertEquals("Audience Network 250dp: facebook-native;", slot(layout));

		set("settings", "native_networks", new JSONArray("[1]"));
		set("admob", "native_id", "");
		layout = new LinearLayout(activity);
		AdsManager.getInstance().loadNativeAd(layout);
		// With only AdMob listed and its native_id emptied, the slot ends with the Audience
		// Network native view.
		AdsManager.getInstance().loadNativeAd(layout);
		assertEquals("Audience Network 250dp: facebook-native;", slot(layout));

		set("settings", "native_banner_networks", new JSONArray("[3]"));
		layout = new LinearLayout(activity);
		// Listing Unity for native banners still ends, on the first call, with the AdMob
		// native-banner view.
		AdsManager.getInstance().loadNativeBannerAd(layout);
		assertEquals("AdMob 320x50: admob-native-banner;", slot(layout));
	}

	@Test
	public void missingNetworkListsFallToTheDefault() throws Exception {
		for (String key : new String[] {"interstitial", "native", "native_banner"}) {
			set("settings", key + "_delay", 0);
			config.getJSONObject("settings").remove(key + "_networks");
		}
		LinearLayout layout = new LinearLayout(activity);
		AdsManager.getInstance().loadNativeAd(layout);
		AdsManager.getInstance().loadNativeBannerAd(layout);
		// With no network lists, neither native loader adds a view and the interstitial opens Menu
		// once.
		assertEquals("", slot(layout));
		AdsManager.getInstance().showInterstitial(activity, new Intent(activity, Menu.class));
		assertEquals(Menu.class.getName(), opened());
	}

	@Test
	public void bannerFallbackSkipsTheFailedNetwork() throws Exception {
		set("fallback", "native_network", 3);
		LinearLayout layout = new LinearLayout(activity);
		// An AdMob native failure with Unity as native fallback ends with the AdMob banner in the
		// slot.
		AdsManager.loadNativeFallback(1, layout);
		assertEquals("AdMob 320x50: admob-banner;", slot(layout));
		set("fallback", "banner_network", 2);
		layout = new LinearLayout(activity);
		AdsManager.loadBannerFallback(1, layout);
		assertEquals("Audience Network 50dp: facebook-banner;", slot(layout));
		set("facebook", "banner_id", "");
		layout = new LinearLayout(activity);
		// Once the Audience Network banner id is emptied, its fallback load fails as well and the
		// slot stays empty.
		AdsManager.loadBannerFallback(1, layout);
		assertEquals("", slot(layout));
	}

	@Test
	public void sponsoredAndOfferViewsHideWithoutConfig() {
		AdsManager.config = new JSONObject();
		Tips tips = Robolectric.buildActivity(Tips.class, new Intent().putExtra("guide", "[]")).setup().get();
		assertEquals(View.GONE, tips.findViewById(R.id.sponsoredBanner).getVisibility());
		assertEquals(View.GONE, tips.findViewById(R.id.play_now).getVisibility());
	}

	@Test
	public void getActivityUnwrapsContextWrappers() {
		// getActivity unwraps nested ContextWrappers down to the activity and returns null for the
		// application context, which is no Activity.
		assertSame(activity, AdsManager.getActivity(new ContextWrapper(new ContextWrapper(activity))));
		assertNull(AdsManager.getActivity(activity.getApplicationContext()));
	}
}
