package c.b.b.a.a.n;

import android.util.Log;

/** Stand-in for the AdMob logger. */
public class a_2 {

	public static void M0(String message, Throwable error) {
		Log.e("Ads", message, error);
	}
}
