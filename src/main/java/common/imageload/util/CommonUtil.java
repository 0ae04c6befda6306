/*
 * Reports whether external storage is mounted and picks the root path from that: the external
 * storage directory, or else the data directory plus data/, both ending in a separator.
 */
package common.imageload.util;

import android.os.Environment;

import java.io.File;

/**
 * 存储相关的通用方法
 */
public class CommonUtil {

	/**
	 * 是否有SD卡
	 */
	public static boolean hasSDCard() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 根目录：有SD卡时为SD卡根目录，否则为数据目录，以"/"结尾
	 */
	public static String getRootFilePath() {
		if (hasSDCard()) {
			return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
		} else {
			return Environment.getDataDirectory().getAbsolutePath() + "/data/";
		}
	}
}
