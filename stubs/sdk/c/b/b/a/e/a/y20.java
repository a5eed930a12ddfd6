package c.b.b.a.e.a;

/** Stand-in for the AdMob settings manager that Splash creates once under its lock. */
public class y20 {

	public static final Object c = new Object();
	public static y20 b;

	public s00 a;
}
