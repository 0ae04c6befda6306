/*
 * Resolves external-storage directory paths, creates directories, checks and deletes files, copies
 * an input stream into a file, and maps a path's extension to a MIME type. getSDCardDir and
 * getAttachmentDir both return paths that end in the separator, so callers can append a file name
 * directly. write2SDFromInput calls createSDDir before opening the file, so a missing directory
 * does not make the open fail. Only getAttachmentDir, isFileExist and getFileType are static; the
 * other methods need an instance.
 */
package common.util;

import android.os.Environment;
import android.webkit.MimeTypeMap;

import common.core.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 文件工具：SD卡目录、附件目录、文件读写和类型
 */
public class FileUtil {

	/**
	 * SD卡根目录，以"/"结尾
	 */
	public String getSDCardDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	/**
	 * 附件目录（Constants.ATTMENT_PATH，未设置时为SD卡根目录），以"/"结尾，不存在时创建
	 */
	public static String getAttachmentDir() {
		// A null Constants.ATTMENT_PATH falls back to the storage root. Either way a missing
		// trailing separator is added, so "/a/b" becomes "/a/b/".
		String dir = Constants.ATTMENT_PATH;
		if (dir == null) {
			dir = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
		if (!dir.endsWith(File.separator)) {
			dir = dir + File.separator;
		}
		File file = new File(dir);
		if (!file.exists()) {
			// The result of mkdirs is not checked, so the path is returned even if the directory
			// could not be created.
			file.mkdirs();
		}
		return dir;
	}

	public static boolean isFileExist(String dir, String fileName) {
		return new File(dir, fileName).exists();
	}

	public boolean isDirectoryExist(String dir) {
		return new File(dir).isDirectory();
	}

	public File createSDDir(String dir) {
		File file = new File(dir);
		file.mkdirs();
		return file;
	}

	public boolean deleteFile(String dir, String fileName) {
		return new File(dir, fileName).delete();
	}

	/**
	 * 将输入流写入文件，失败返回null
	 */
	public File write2SDFromInput(String dir, String fileName, InputStream input) {
		File file = null;
		OutputStream output = null;
		try {
			createSDDir(dir);
			file = new File(dir, fileName);
			// Opening the stream truncates any existing file with the same name. The input stream
			// is never closed here, so the caller still owns it.
			output = new FileOutputStream(file);
			byte[] buffer = new byte[4 * 1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a read error or a file that cannot be opened, makes the
			// method return null.
			file = null;
		} finally {
			try {
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * 按扩展名取文件的MIME类型，未知时为任意类型
	 */
	public static String getFileType(String path) {
		String type = null;
		int dot = path.lastIndexOf('.');
		if (dot >= 0 && dot < path.length() - 1) {
			String ext = path.substring(dot + 1).toLowerCase(Locale.US);
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		}
		return type == null ? "*/*" : type;
	}
}
