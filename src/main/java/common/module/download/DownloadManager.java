/*
 * Starts and tracks background file downloads, one DownloadThread per URL and file name pair, and
 * reports their state to a Handler. download checks the request, starts a thread and records it in
 * threadMap. The thread's listener turns progress, success and failure into Handler messages and
 * removes the map entry when the download ends. Callers tell tasks apart by the message's obj,
 * which holds the given tag or, when there is none, the URL.
 */
package common.module.download;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import common.util.FileUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.Set;

/**
 * 下载管理者。可以同时管理多个下载线程
 * 下载状态通过Handler通知，可指定tag区分下载任务
 */
public class DownloadManager {
	public static final int RESULT_CODE_DOWNLOAD = 198749849;
	
	public static final int TASK_CREATE_SUCCESS = 0;  //线程创建成功
	public static final int EMPTY_URL = 1;            //url是空的，不能下载
	public static final int DOWNLOAD_TASK_EXIST = 2;   //下载线程已经存在
	public static final int FILE_EXIST = 3;           //文件已经存在
	
	/**
	 * Keyed by url_fileName. The map is concurrent because download threads remove their own
	 * entries while the caller's thread reads or iterates it.
	 */
	private Map<String, DownloadThread> threadMap; //下载线程hash表

	private String downloadDir;              //下载文件保存的目录
	private Handler handler;
	/**
	 * 使用默认附件目录的构造函数
	 * @param handler
	 */
	public DownloadManager(Handler handler){
		threadMap = new ConcurrentHashMap<String, DownloadThread>();
		this.downloadDir = FileUtil.getAttachmentDir();
		this.handler = handler;
	}
	
	/**
	 * 获取到文件的下载路径
	 */
	public String getDownloadDir(){
		return downloadDir;
	}
	
	/**
	 * 设置目录
	 * @param downloadDir
	 */
	public void setDownloadDir(String downloadDir){
		this.downloadDir = downloadDir;
	}
	
	/**
	 * 使用指定的文件名以GET方式下载
	 * @param downloadUrl 指定地址
	 * @param fileName  文件名字
	 * @return int 结果码，见 {@link #download(DownloadRequestMethod, String, Map, String, Object)}
	 */
	public int download(String downloadUrl, String fileName){
		return download(DownloadRequestMethod.GET,downloadUrl,null,fileName,null);
	}
	
	/**
	 * 使用指定的文件名和下载标签以GET方式下载
	 * @param downloadUrl    指定地址
	 * @param fileName   指定文件名
	 * @param downloadTag  下载标签
	 * @return int 结果码，见 {@link #download(DownloadRequestMethod, String, Map, String, Object)}
	 */
	public int download(String downloadUrl, String fileName, Object downloadTag){
		return download(DownloadRequestMethod.GET,downloadUrl,null,fileName,downloadTag);
	}
	
	/**
	 * 使用指定的文件名下载服务器地址
	 *
	 * @param requestMethod GET 或 POST
	 * @param downloadUrl 指定地址
	 * @param postParams POST请求参数
	 * @param fileName  文件名字
	 * @param downloadTag 通知Handler时带的标签，为null时使用url
	 * @return int
	 * 返回0表示下载线程已创建
	 * 返回1表示URL为空
	 * 返回2意味着下载任务已经在线程列表
	 * 返回值3意味着文件已经存在
	 */
	public int download(DownloadRequestMethod requestMethod,
			final String downloadUrl, Map<String, Object> postParams, final String fileName, final Object downloadTag){
		if(TextUtils.isEmpty(downloadUrl)){
			return EMPTY_URL;
		}
		int resultCode = TASK_CREATE_SUCCESS;
		// A running task for the same pair comes first, so it yields DOWNLOAD_TASK_EXIST even when
		// the file already exists.
		if (threadMap.get(getThreadTag(downloadUrl,fileName)) != null) {
			resultCode = DOWNLOAD_TASK_EXIST;
		} else if(FileUtil.isFileExist(downloadDir, fileName)){
			resultCode = FILE_EXIST;
		}else {
			DownloadThread thread = new DownloadThread(downloadUrl, downloadDir, fileName, new DownloadListener() {
				@Override
				public void onUpdateProgress(int day) {
					// Runs on the download thread; the Handler delivers the message on its own
					// thread.
					notifyHandler(DownloadState.DOWNLOADING, day, downloadTag==null?downloadUrl:downloadTag);
				}
				
				@Override
				public void onDownloadSuccess() {
					notifyHandler(DownloadState.DOWNLOAD_SUCESS, 100, downloadTag==null?downloadUrl:downloadTag);
					threadMap.remove(getThreadTag(downloadUrl, fileName));
				}
				@Override
				public void onDownloadFail(String errorMessage) {
					// Progress -1 marks failure. This path also runs when an interrupted thread
					// stops, which is how a cancelled task leaves the map.
					notifyHandler(DownloadState.DOWNLOAD_FAIL, -1, downloadTag==null?downloadUrl:downloadTag);
					threadMap.remove(getThreadTag(downloadUrl, fileName));
				}
			});
			thread.setRequestMethod(requestMethod);
			if(postParams != null) thread.setPostParams(postParams);
			threadMap.put(getThreadTag(downloadUrl, fileName), thread);
			thread.start();
		}
		return resultCode;
	}
	
	private String getThreadTag(String downloadUrl,String fileName){
		// For example, url u and file a.doc give the key u_a.doc.
		return downloadUrl + "_" + fileName;
	}
	
	/**
	 * 通知Handler更新下载状态和进度
	 * @param downloadState
	 * @param day
	 * @param downloadTag
	 */
	private void notifyHandler(int downloadState, int day, Object downloadTag){
		if(handler != null){
			// what is always RESULT_CODE_DOWNLOAD, arg1 is a DownloadState value, arg2 is the
			// percent (100 on success, -1 on failure) and obj is the tag.
			Message msg = new Message();
			msg.what = RESULT_CODE_DOWNLOAD;
			msg.arg1 = downloadState;
			msg.arg2 = day;
			msg.obj = downloadTag;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 返回下载任务的数量
	 */
	public int getDownloadTaskCount(){
		return threadMap.keySet().size();
	}
	
	/**
	 * 取消下载的任务
	 */
	public void cancelDownload(String downloadUrl, String fileName){
		DownloadThread thread = threadMap.get(getThreadTag(downloadUrl, fileName));
		if(thread != null){
			// The entry stays in the map until the thread sees the interrupt in its read loop and
			// reports failure.
			thread.interrupt();
		}
	}
	
	/**
	 * 取消所有的下载线程
	 */
	public void cancelAllDownload(){
		Set<String> keySet = threadMap.keySet();
		for (String key : keySet) {
			DownloadThread thread = threadMap.get(key);
			if(thread != null) thread.interrupt();
		}
		// Cleared at once, so getDownloadTaskCount reads zero even before the interrupted threads
		// finish.
		threadMap.clear();
	}
}
