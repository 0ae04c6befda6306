/*
 * Downloads one attachment in the background into a folder built from a base path and a module
 * name, and forwards its lifecycle callbacks to a TaskListener. doInBackground reads the URL and
 * file name from its first two arguments, checks that the resolved file stays inside the save
 * folder, then starts worker threads on it and polls them until all report completion. Slot 0 of
 * the result holds RESULT_OK or RESULT_ERROR; every caught error puts code 3 in slot 1, which
 * stays null on success.
 */
package common.util.download;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import common.core.Constants;
import common.util.DownloadDialog;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 多线程异步下载附件
 */

public class DownLoadUrlTask extends AsyncTask<Object, Integer, Integer[]> {
	public static final int RESULT_OK = 0;
	public static final int RESULT_ERROR = -1;
	/**
	 * Static, so every constructor call replaces it and doInBackground reads whichever module was
	 * set last.
	 */
	public static String savePath;

	private int threadNum;
	private int blockSize;
	private String fileName;

	File targetFile;
	long contentLength;
	DownloadDialog dialog;
	ImageView icon;

	public boolean done = false;
	public interface TaskListener {
		public void onTaskStart();
		public void onTaskProgress(Integer... values);
		public void onTaskEnd(Integer[] result);
	}
	
	private Context context;
	public TaskListener mListener;
	
	public DownLoadUrlTask(Context context,String module,TaskListener listener){
		this.context = context;
		savePath = Constants.ATTMENT_PATH+module;
		mListener = listener;
	}
	
	@Override
	protected Integer[] doInBackground(Object... params) {
		Integer[] result = new Integer[2];
		result[0] = RESULT_OK;

		// One worker thread; each is given the URL, the target file, a block size of 100 and a
		// 1-based index.
		threadNum = 1;
		blockSize = 100;
		DownloadFileThread[] threads = new DownloadFileThread[threadNum];

		try {
			String urlstr = params[0].toString();
			if(!TextUtils.isEmpty(urlstr)){
				urlstr = urlstr.trim();
			}
			URL url = new URL(urlstr);
			url.openConnection();
			
			fileName = params[1].toString();

			File file = new File(savePath);
			if (!file.exists()) {
				file.mkdir();
			}

			File attachment = new File(savePath + fileName);//取附件名称
			if (!isInsideSavePath(attachment)) {
				throw new IOException("Invalid attachment name: " + fileName);
			}
			targetFile = attachment;
			for (int i = 0; i < threads.length; i++) {
				threads[i] = new DownloadFileThread(url, targetFile,
						blockSize, i + 1);
				threads[i].setName("Thread:" + i);
				threads[i].start();
			}

			// Polls every 500 ms; the loop ends only after a full pass finds every thread
			// completed.
			boolean isfinished = false;
			while (isfinished == false) {
				isfinished = true;
				for (int i = 0; i < threads.length; i++) {
					if (threads[i].isCompleted() == false) {
						isfinished = false;
					}
				}
				Thread.sleep(500);
			}

		} catch (MalformedURLException e) {
			result[0] = DownLoadUrlTask.RESULT_ERROR;
			result[1] = 3;
			// A malformed URL or I/O failure removes any target file already chosen, while an
			// interrupted wait leaves it in place.
			if(targetFile != null && targetFile.exists()){
				targetFile.delete();
			}
			e.printStackTrace();
		} catch (IOException e) {
			result[0] = DownLoadUrlTask.RESULT_ERROR;
			result[1] = 3;
			if(targetFile != null && targetFile.exists()){
				targetFile.delete();
			}
			e.printStackTrace();
		} catch (InterruptedException e) {
			result[0] = DownLoadUrlTask.RESULT_ERROR;
			result[1] = 3;
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Compares canonical paths so "../" segments are resolved first. The separator is re-added
	 * because getCanonicalPath drops a trailing one, which keeps "/a/mod/" from accepting
	 * "/a/module2/x". For example, the name "../x" under "/a/mod/" resolves to "/a/x" and is
	 * rejected.
	 */
	private static boolean isInsideSavePath(File target) throws IOException {
		String base = new File(savePath).getCanonicalPath();
		if (savePath.endsWith(File.separator) && !base.endsWith(File.separator)) {
			base += File.separator;
		}
		return target.getCanonicalPath().startsWith(base);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mListener.onTaskStart();
	}

	@Override
	protected void onPostExecute(Integer[] result) {
		super.onPostExecute(result);
		mListener.onTaskEnd(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		mListener.onTaskProgress(values);
	}

}
