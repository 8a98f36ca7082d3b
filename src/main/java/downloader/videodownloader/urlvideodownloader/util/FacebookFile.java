/*
 * An immutable pair of a video's direct address and the file name that FacebookExtractor derives
 * from the page title.
 */
package downloader.videodownloader.urlvideodownloader.util;

public class FacebookFile {

    private final String url;
    private final String filename;

    public FacebookFile(String url, String filename) {
        this.url = url;
        this.filename = filename;
    }

    public String getUrl() {
        return url;
    }

    public String getFilename() {
        return filename;
    }
}
