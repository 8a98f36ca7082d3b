// Stand-in for the YouTube extractor library's Format, which no registry here serves: only what
// UrlFragment.informationAlert calls, with a constructor for its callers.
package at.huber.youtubeExtractor;

public class Format {

    private final int height;
    private final String ext;
    private final boolean isDashContainer;

    public Format(int height, String ext, boolean isDashContainer) {
        this.height = height;
        this.ext = ext;
        this.isDashContainer = isDashContainer;
    }

    /** The video's height in pixels, -1 for an audio stream. */
    public int getHeight() {
        return height;
    }

    public String getExt() {
        return ext;
    }

    public boolean isDashContainer() {
        return isDashContainer;
    }
}
