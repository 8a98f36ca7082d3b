// Stand-in for the YouTube extractor library's VideoMeta, which no registry here serves: only
// what UrlFragment.informationAlert calls, with a constructor for its callers.
package at.huber.youtubeExtractor;

public class VideoMeta {

    private final String title;

    public VideoMeta(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
