// Stand-in for the YouTube extractor library's YtFile, which no registry here serves: only what
// UrlFragment.informationAlert calls, with a constructor for its callers.
package at.huber.youtubeExtractor;

public class YtFile {

    private final Format format;
    private final String url;

    public YtFile(Format format, String url) {
        this.format = format;
        this.url = url;
    }

    public Format getFormat() {
        return format;
    }

    public String getUrl() {
        return url;
    }
}
