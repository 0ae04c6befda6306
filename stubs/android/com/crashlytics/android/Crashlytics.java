// Stand-in for the Crashlytics SDK's com.crashlytics.android.Crashlytics: only the member that
// com.crashlytics.android.p calls (dialog padding in pixels).
package com.crashlytics.android;

public final class Crashlytics {

	static int access$2700(Crashlytics crashlytics, float density, int dips) {
		return (int) (density * dips + 0.5f);
	}

}
