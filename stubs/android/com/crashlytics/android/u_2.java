// Stand-in for a Crashlytics SDK internal (com.crashlytics.android.u_2): holds the user's answer to
// the crash-report dialog of com.crashlytics.android.p.
package com.crashlytics.android;

final class u_2 {

	/** Whether the report is to be sent; null until answered. */
	Boolean send;

	/** Whether reports are to be sent from now on without asking. */
	boolean alwaysSend;

}
