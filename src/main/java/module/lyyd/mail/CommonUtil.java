/*
 * Runs MailBLImpl.getCount on an AsyncTask worker thread and posts the returned map to the given
 * Handler as a Message tagged with the task's request id.
 */
package module.lyyd.mail;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import module.lyyd.mail.data.MailBLImpl;

public class CommonUtil {

	/**
	 * Being a non-static inner class, it can only be created through a CommonUtil instance.
	 */
	public class CommonTask extends AsyncTask<Object, Integer, Object> {

		private Handler handler;
		private Context context;
		private int requestId;

		/**
		 * @param requestId
		 *            请求类型
		 */
		public CommonTask(int requestId, Handler handler, Context context) {
			this.requestId = requestId;
			this.handler = handler;
			this.context = context;
		}

		@Override
		protected Map<String, Object> doInBackground(Object... arg0) {
			// Execute arguments are ignored.
			return new MailBLImpl(handler, context).getCount(null);
		}

		@Override
		protected void onPostExecute(Object result) {
			Message msg = this.handler.obtainMessage(this.requestId, result);
			this.handler.sendMessage(msg);
			super.onPostExecute(result);
		}

	}
}
