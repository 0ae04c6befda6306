/*
 * Downloads one URL into a file on its own thread in a single GET pass, reading in chunks of
 * blockSize KB. A failure is logged with the URL and threadNo. finished is set in the finally
 * block, so pollers see isCompleted() become true after both success and failure and cannot tell
 * the two apart.
 */
package common.util.download;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载线程：GET方式把URL的内容写入目标文件，blockSize为每次读取的大小（KB）。
 * 无论成功失败，结束后isCompleted()返回true
 */
public class DownloadFileThread extends Thread {

	private URL url;
	private File file;
	private int blockSize;
	private int threadNo;
	/**
	 * It is volatile so that a thread polling isCompleted() sees the write made by this thread.
	 */
	private volatile boolean finished = false;

	public DownloadFileThread(URL url, File file, int blockSize, int threadNo) {
		this.url = url;
		this.file = file;
		this.blockSize = blockSize;
		this.threadNo = threadNo;
	}

	@Override
	public void run() {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Both the connect timeout and the read timeout are 30 seconds.
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			in = conn.getInputStream();
			// The file is opened only after the response stream is obtained, so a failed
			// connection leaves an existing file untouched.
			out = new FileOutputStream(file);
			// A blockSize of zero or less is treated as 1, giving a 1024-byte buffer; a blockSize
			// of 8 gives 8192 bytes.
			byte[] buffer = new byte[Math.max(blockSize, 1) * 1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			out.flush();
		} catch (Exception e) {
			Log.e("DownloadFileThread", "thread " + threadNo + " failed: " + url, e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The flag is set after the streams are closed, so a completed result means the file
			// is no longer being written.
			finished = true;
		}
	}

	public boolean isCompleted() {
		return finished;
	}
}
