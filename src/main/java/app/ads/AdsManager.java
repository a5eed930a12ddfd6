/*
 * Shows ads from several networks according to a JSON config that is fetched at runtime and held
 * in the static config field. fetchConfig replaces that object asynchronously, and every other
 * method reads it through opt lookups, so a missing section hides a view or skips the ad. The
 * instance methods keep a call counter for each format, decide when an ad is due, and pick a
 * network code at random from the configured list. When a Unity load fails, its listener calls the
 * matching static fallback, which switches to the configured fallback network unless that is the
 * one that just failed.
 */
package app.ads;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import com.facebook.ads.AdView;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsManager {

	/**
	 * Created lazily by getInstance; it owns the per-format counters, while config and the dialogs
	 * are shared statically.
	 */
	public static AdsManager instance;
	/**
	 * Starts as an empty object, so before the first successful fetch every section lookup is null
	 * and each method hides its view or just launches the intent.
	 */
	public static JSONObject config = new JSONObject();
	public static String baseUrl = "https://ads-config.example";
	/**
	 * Set when a fetch starts and cleared only by the error listener. After a successful fetch
	 * showInterstitial stops refetching, and a failed fetch is retried on the next interstitial
	 * request.
	 */
	public static boolean configLoading = false;
	/**
	 * Holds every dialog shown by showLoadingDialog until dismissLoadingDialogs dismisses and
	 * forgets them all.
	 */
	public static final ArrayList<ProgressDialog> loadingDialogs = new ArrayList<>();
	/**
	 * Counts requests since the last ad of each format and is compared against the matching delay
	 * in the settings section.
	 */
	public int interstitialCount = 0;
	public int nativeCount = 0;
	public int nativeBannerCount = 0;

	public static void fetchConfig(final Context context) {
		configLoading = true;

		String url = baseUrl + "/fuel.php?id=" + context.getPackageName();

		// The response replaces the whole static config, so readers see either the old object or
		// the new one.
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// Unity is initialized only when the new config has a non-empty unity app_id; no
				// other network is initialized here.
				config = response;
				if (!config.isNull("unity") && !config.optJSONObject("unity").optString("app_id").isEmpty())
					UnityAds.initialize(context , config.optJSONObject("unity").optString("app_id"));
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) { error.printStackTrace();
				configLoading = false;
			}
		});

		Volley.newRequestQueue(context).add(request);
		Log.e("AdsManager", "adsJsonParse()");
	}

	public static AdsManager getInstance() {
		if (instance == null) {
			instance = new AdsManager();
		}
		return instance;
	}

	public static void dismissLoadingDialogs() {
		for (ProgressDialog dialog : loadingDialogs) dialog.dismiss();
		loadingDialogs.clear();
	}

	/**
	 * The dialog ignores back presses and outside touches, so it stays up until
	 * dismissLoadingDialogs runs, which showInterstitialFallback does first.
	 */
	public static void showLoadingDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("Page Loading, Please Wait...");
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		loadingDialogs.add(dialog);
	}

	/**
	 * Loads the URL stored under key in the sponsored section; a missing section or an empty value
	 * hides the WebView instead.
	 */
	public static void loadSponsoredWebView(String key, WebView webview) {
		if (!config.isNull("sponsored") && !config.optJSONObject("sponsored").optString(key).isEmpty()) {
			final Context context = webview.getContext();

			webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadUrl(config.optJSONObject("sponsored").optString(key));
			webview.setBackgroundColor(Color.TRANSPARENT);
			webview.setWebViewClient(new WebViewClient() {
				// Hides the view when there is no network connection
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo activeNetwork = null;
					if (cm != null) {
						activeNetwork = cm.getActiveNetworkInfo();
					}
					boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
					if (!isConnected) {
						view.setVisibility(View.GONE);
					}
					super.onPageStarted(view, url, favicon);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					try {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (Exception e) {
						Toast.makeText(context, "No browser found!", Toast.LENGTH_LONG).show();
					}
					return true;
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description, failingUrl);
					view.setVisibility(View.GONE);
				}
			});
		} else {
			webview.setVisibility(View.GONE);
		}
	}

	/**
	 * Picks one offer URL at random and opens it on click; a missing offers section or an empty
	 * chosen value hides the view.
	 */
	public static void bindOfferView(View view) {
		if (!config.isNull("offers")) {
			JSONArray array = config.optJSONArray("offers");
			// floor(random * length) gives an index from 0 to length-1, e.g. 3 offers and random
			// 0.5 give index 1. An empty array gives index 0, whose optString is empty, so the
			// view is hidden.
			final String offerUrl = array.optString((int) Math.floor(Math.random() * array.length()));
			if (offerUrl != null && !offerUrl.isEmpty()) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						v.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(offerUrl)));
					}
				});
			} else view.setVisibility(View.GONE);
		} else view.setVisibility(View.GONE);
	}

	/**
	 * network is the code of the network that just failed (3 from the Unity listeners). The
	 * fallback runs only when banner_status is true and banner_network differs, so the failed
	 * network is not retried here. Codes other than 1, 2 and 3 load nothing.
	 */
	public static void loadBannerFallback(int network, LinearLayout layout) {
		if (!config.isNull("fallback") && config.optJSONObject("fallback").optBoolean("banner_status") && config.optJSONObject("fallback").optInt("banner_network") != network) {
			int fallbackNetwork = config.optJSONObject("fallback").optInt("banner_network");
			switch (fallbackNetwork) {
				case 1:
					AdNetworks.loadAdMobBanner(layout);
					break;

				case 2:
					// Code 2 builds the banner directly with banner_id from the facebook section,
					// and FacebookBannerListener receives the load result.
					AdView adView = new com.facebook.ads.AdView(layout.getContext(), config.optJSONObject("facebook").optString("banner_id"), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
					adView.loadAd(adView.buildLoadAdConfig()
							.withAdListener(new FacebookBannerListener(layout, adView))
							.build());
					break;

				case 3:
					AdNetworks.loadUnityBanner(layout);
					break;
			}
		}
	}

	/**
	 * Same gating as loadBannerFallback, but with the interstitial keys. Pending loading dialogs
	 * are dismissed first. When the fallback is disabled or matches the failed network, the intent
	 * is simply started.
	 */
	public static void showInterstitialFallback(int network, Context context, Intent intent) {
		dismissLoadingDialogs();
		if (!config.isNull("fallback") && config.optJSONObject("fallback").optBoolean("interstitial_status") && config.optJSONObject("fallback").optInt("interstitial_network") != network) {
			int fallbackNetwork = config.optJSONObject("fallback").optInt("interstitial_network");
			switch (fallbackNetwork) {
				case 1:
					AdNetworks.showAdMobInterstitial(context, intent);
					break;

				case 2:
					AdNetworks.showFacebookInterstitial(context, intent);
					break;

				case 3:
					// The intent is started whether or not the Unity video placement is ready; the
					// video is shown only when it is.
					context.startActivity(intent);
					if (UnityAds.isReady("video"))
						UnityAds.show(getActivity(context), "video");
					break;
			}
		} else {
			dismissLoadingDialogs();
			context.startActivity(intent);
		}
	}

	/**
	 * Same gating with the native keys; code 3 loads a Unity banner, as loadNativeAd does.
	 */
	public static void loadNativeFallback(int network, LinearLayout layout) {
		if (!config.isNull("fallback") && config.optJSONObject("fallback").optBoolean("native_status") && config.optJSONObject("fallback").optInt("native_network") != network) {
			int fallbackNetwork = config.optJSONObject("fallback").optInt("native_network");
			switch (fallbackNetwork) {
				case 1:
					AdNetworks.loadAdMobNative(layout);
					break;

				case 2:
					AdNetworks.loadFacebookNative(layout);
					break;

				case 3:
					AdNetworks.loadUnityBanner(layout);
					break;
			}
		}
	}

	public static void loadNativeBannerFallback(int network, LinearLayout layout) {
		if (!config.isNull("fallback") && config.optJSONObject("fallback").optBoolean("native_banner_status") && config.optJSONObject("fallback").optInt("native_banner_network") != network) {
			int fallbackNetwork = config.optJSONObject("fallback").optInt("native_banner_network");
			switch (fallbackNetwork) {
				case 1:
					AdNetworks.loadAdMobNativeBanner(layout);
					break;

				case 2:
					AdNetworks.loadFacebookNativeBanner(layout);
					break;

				case 3:
					AdNetworks.loadUnityBanner(layout);
					break;
			}
		}
	}

	/**
	 * Walks the ContextWrapper chain through getBaseContext until it reaches an Activity. A null
	 * context or one that is not a wrapper yields null.
	 */
	public static Activity getActivity(Context context) {
		if (context == null)
			return null;
		else if (context instanceof ContextWrapper) {
			if (context instanceof Activity)
				return (Activity) context;
			else
				return getActivity(((ContextWrapper) context).getBaseContext());
		}

		return null;
	}

	/**
	 * Starts intent, with an ad before it when one is due; it also starts a config fetch whenever
	 * none is flagged.
	 */
	public void showInterstitial(Context context, Intent intent) {
		if (!configLoading)
			fetchConfig(getActivity(context));

		// An ad is shown only once the counter reaches the configured delay
		if (!config.isNull("settings") && interstitialCount++ == config.optJSONObject("settings").optInt("interstitial_delay")) {
			JSONArray array = config.optJSONObject("settings").optJSONArray("interstitial_networks");
			if (array == null)
				array = new JSONArray();
			// Draws a code uniformly from interstitial_networks; e.g. [1, 3] with random 0.7 gives
			// index 1 and code 3. An empty or missing list yields optInt 0, which hits default and
			// only starts the intent.
			switch (array.optInt((int) Math.floor(Math.random() * array.length()))) {
				case 1:
					AdNetworks.showAdMobInterstitial(context, intent);
					break;

				case 2:
					AdNetworks.showFacebookInterstitial(context, intent);
					break;

				case 3:
					context.startActivity(intent);
					if (UnityAds.isReady("video"))
						UnityAds.show(getActivity(context), "video");
					break;

				default: context.startActivity(intent); break;
			}
			interstitialCount = 0;
		} else {
			context.startActivity(intent);
		}
	}

	/**
	 * Same counting as showInterstitial, using native_delay. When no ad is due or the drawn code
	 * is unknown, nothing is loaded.
	 */
	public void loadNativeAd(LinearLayout layout) {
		if (!config.isNull("settings") && nativeCount++ == config.optJSONObject("settings").optInt("native_delay")) {
			JSONArray array = config.optJSONObject("settings").optJSONArray("native_networks");
			if (array == null)
				array = new JSONArray();
			switch (array.optInt((int) Math.floor(Math.random() * array.length()))) {
				case 1:
					AdNetworks.loadAdMobNative(layout);
					break;

				case 2:
					AdNetworks.loadFacebookNative(layout);
					break;

				case 3:
					// Code 3 loads a 320x50 Unity banner. NativeListener adds it to layout on
					// success or calls loadNativeFallback(3) on failure.
					BannerView bannerView = new BannerView(getActivity(layout.getContext()), "banner", new UnityBannerSize(320, 50));
					bannerView.setListener(new NativeListener(layout, bannerView));
					bannerView.load();
					break;

				default: break;
			}
			nativeCount = 0;
		}
	}

	/**
	 * Mirrors loadNativeAd with the native_banner keys and counter; a Unity failure goes through
	 * NativeBannerListener to loadNativeBannerFallback.
	 */
	public void loadNativeBannerAd(LinearLayout layout) {
		if (!config.isNull("settings") && nativeBannerCount++ == config.optJSONObject("settings").optInt("native_banner_delay")) {
			JSONArray array = config.optJSONObject("settings").optJSONArray("native_banner_networks");
			if (array == null)
				array = new JSONArray();
			switch (array.optInt((int) Math.floor(Math.random() * array.length()))) {
				case 1:
					AdNetworks.loadAdMobNativeBanner(layout);
					break;

				case 2:
					AdNetworks.loadFacebookNativeBanner(layout);
					break;

				case 3:
					BannerView bannerView = new BannerView(getActivity(layout.getContext()), "banner", new UnityBannerSize(320, 50));
					bannerView.setListener(new NativeBannerListener(layout, bannerView));
					bannerView.load();
					break;

				default: break;
			}
			nativeBannerCount = 0;
		}
	}
}
