/*
 * Appends a fixed files subfolder to the root path, ending in a slash only when an SD card is
 * present.
 */
package common.imageload.util;

/**
 * 文件管理器，获取APP根目录
 * 
 */
public class FileManager {

    public static String getSaveFilePath() {
        if (CommonUtil.hasSDCard()) {
            return CommonUtil.getRootFilePath() + "com.sampledev/files/";
        } else {
            return CommonUtil.getRootFilePath() + "com.sampledev/files";
        }
    }
}
