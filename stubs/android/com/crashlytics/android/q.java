// Stand-in for a Crashlytics SDK internal (com.crashlytics.android.q): the button of the
// crash-report dialog of com.crashlytics.android.p that sends the report.
package com.crashlytics.android;

import android.content.DialogInterface;

final class q implements DialogInterface.OnClickListener {

	private final p dialog;

	q(p dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.a.send = Boolean.TRUE;
		d.dismiss();
	}

}
