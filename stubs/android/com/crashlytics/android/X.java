// Stand-in for a Crashlytics SDK internal (com.crashlytics.android.X): the texts of the
// crash-report dialog of com.crashlytics.android.p.
package com.crashlytics.android;

final class X {

	private final String title;
	private final String message;
	private final String sendTitle;
	private final String alwaysSendTitle;
	private final String cancelTitle;

	X(String title, String message, String sendTitle, String alwaysSendTitle, String cancelTitle) {
		this.title = title;
		this.message = message;
		this.sendTitle = sendTitle;
		this.alwaysSendTitle = alwaysSendTitle;
		this.cancelTitle = cancelTitle;
	}

	String a() {
		return title;
	}

	String b() {
		return message;
	}

	String c() {
		return sendTitle;
	}

	String d() {
		return alwaysSendTitle;
	}

	String e() {
		return cancelTitle;
	}

}
