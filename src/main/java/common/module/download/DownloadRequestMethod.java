/*
 * Chooses whether a download thread sends a GET or a form-encoded POST request.
 */
package common.module.download;

public enum DownloadRequestMethod {
	GET,POST
}
