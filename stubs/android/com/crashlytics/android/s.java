// Stand-in for a Crashlytics SDK internal (com.crashlytics.android.s): the button of the
// crash-report dialog of com.crashlytics.android.p that sends this and every later report.
package com.crashlytics.android;

import android.content.DialogInterface;

final class s implements DialogInterface.OnClickListener {

	private final p dialog;

	s(p dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.a.alwaysSend = true;
		dialog.a.send = Boolean.TRUE;
		d.dismiss();
	}

}
