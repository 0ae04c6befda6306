/*
 * Integer download states kept by DownloadThread and sent as the Handler message's arg1.
 */
package common.module.download;

public interface DownloadState {
	int PREPARING = 0;
	int DOWNLOADING = 1;
	int DOWNLOAD_SUCESS = 2;
	int DOWNLOAD_FAIL = 3;
}
