package c.b.b.a.e.a;

/** Stand-in for the AdMob client factory: hands out the settings service. */
public class b10 {

	public static s00 c() {
		return new s00();
	}
}
