// Stand-in for a Crashlytics SDK internal (com.crashlytics.android.internal.aQ): the options of the
// crash-report dialog of com.crashlytics.android.p.
package com.crashlytics.android.internal;

public final class aQ {

	/** Show the "don't send" button. */
	public boolean d;

	/** Show the "always send" button. */
	public boolean f;

}
