package server;

import java.io.File;
import java.nio.file.Files;

/**
 * Operations of the campus modules 5 (meeting minutes, news, notices, office documents, campus
 * card) that the generic ops can't compute.
 */
public class Campus5 {

	/**
	 * An attachment download (download.do): the bytes of the file named by "fileUrl" under
	 * files/<dir>/, dir given by the route; a name that is missing or leaves that folder is refused
	 * with an error, whose body the download task reads as "no such attachment".
	 */
	public static Object download(SchoolServer.Request req) throws Exception {
		String name = req.param("fileUrl");
		File f = new File(new File(SchoolServer.dataDir, "files/" + req.route.getString("dir")), name);
		if (name.length() == 0 || name.contains("/") || name.contains("\\") || !f.isFile()) {
			throw new SchoolServer.Fail(1005, "附件不存在");
		}
		return Files.readAllBytes(f.toPath());
	}
}
