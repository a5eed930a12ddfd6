package c.b.b.a.e.a;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

/** Stand-in for the AdMob settings service: initialising it contacts no server. */
public class s00 {

	public static s00 a(Context context, boolean remote, x00 creator) {
		return new s00();
	}

	public void K2() throws RemoteException {
		Log.i("MobileAds", "initialised");
	}
}
