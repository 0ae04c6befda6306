package common.module.download;

/**
 * The progress argument is a percentage, or -1 on failure as sent by DownloadManager.
 */
public interface DownloadListener {
	/**
	 * 更新下载进度
	 * @param day 完成的百分比
	 */
	public void onUpdateProgress(int day);

	/**
	 * 下载完成
	 */
	public void onDownloadSuccess();
	
	/**
	 * 下载失败
	 */
	public void onDownloadFail(String errorMessage);
}
