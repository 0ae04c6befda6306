package server;

import java.io.File;
import java.nio.file.Files;

/**
 * Operations of the campus modules 2 (campus news, school services, charge, clubs, CMS) that the
 * generic ops can't compute.
 */
public class Campus2 {

	/**
	 * An attachment download (getContentFile.do): the bytes of the file named by "path" under
	 * files/<dir>/, dir given by the route; a name that is missing or leaves that folder is refused
	 * with an error the download task reads as "no such attachment".
	 */
	public static Object contentFile(SchoolServer.Request req) throws Exception {
		String name = req.param("path");
		File f = new File(new File(SchoolServer.dataDir, "files/" + req.route.getString("dir")), name);
		if (name.length() == 0 || name.contains("/") || name.contains("\\") || !f.isFile()) {
			throw new SchoolServer.Fail(1005, "附件不存在");
		}
		return Files.readAllBytes(f.toPath());
	}
}
