// Stand-in for a Crashlytics SDK internal (com.crashlytics.android.r): the button of the
// crash-report dialog of com.crashlytics.android.p that does not send the report.
package com.crashlytics.android;

import android.content.DialogInterface;

final class r implements DialogInterface.OnClickListener {

	private final p dialog;

	r(p dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		dialog.a.send = Boolean.FALSE;
		d.dismiss();
	}

}
