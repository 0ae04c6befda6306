/*
 * Reads a stream to its end and decodes all of the bytes as UTF-8. The stream is not closed, so
 * the caller still owns it.
 */
package common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 输入流工具
 */
public class InputStreamUtils {

	/**
	 * 将输入流按UTF-8读成字符串
	 */
	public static String InputStreamTOString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), "UTF-8");
	}
}
