// Stand-in for a JPush Android SDK internal (cn.jpush.android.util.x): the SDK's log calls as
// cn.jpush.android.a.b makes them, with no message left to log.
package cn.jpush.android.util;

public final class x {

	private x() {
	}

	public static void c() {
	}

	public static void d() {
	}

	public static void f() {
	}

	public static void j() {
	}

}
