package c.b.b.a.e.a;

import android.content.Context;

/** Stand-in for the AdMob creator that binds the settings service to a context. */
public class x00 {

	public x00(s00 service, Context context) {}
}
