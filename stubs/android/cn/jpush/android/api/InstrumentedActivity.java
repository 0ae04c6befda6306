/*
 * Stand-in for the JPush client SDK's InstrumentedActivity (no served package has it): a plain
 * Activity, as the SDK's only adds its own usage statistics.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
