// Stand-in for a JPush Android SDK internal (cn.jpush.android.a.c): the phone state listener that
// cn.jpush.android.a.b registers; it keeps the serving cell's signal strength in b.
package cn.jpush.android.a;

import android.telephony.PhoneStateListener;

@SuppressWarnings("deprecation")
final class c extends PhoneStateListener {

	private final b cells;

	c(b cells) {
		this.cells = cells;
	}

	@Override
	public void onSignalStrengthChanged(int asu) {
		cells.a_3 = asu;
	}

}
