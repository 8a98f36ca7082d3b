package downloader.videodownloader.urlvideodownloader.util;

import android.content.Context;
import android.os.Handler;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Reads a Facebook video page and finds the video's address in its og:video meta tag. The
 * callbacks run on the main thread.
 */
public abstract class FacebookExtractor {

    protected abstract void onExtractionComplete(FacebookFile file);

    protected abstract void onExtractionFail(String messagteExtract);

    public void Extractor(Context context, final String link) {
        final Handler handler = new Handler(context.getMainLooper());
        // The page is fetched off the main thread, as UrlFragment.saveVideo does.
        new Thread(() -> {
            try {
                Document doc = Jsoup.connect(link).get();
                // With no og:video tag, attr gives an empty string, not null, so a page such as a
                // login page ends in onExtractionFail.
                String url = doc.select("meta[property=og:video]").attr("content");
                if (url.isEmpty()) {
                    handler.post(() -> onExtractionFail("No video found at this link"));
                    return;
                }
                String title = doc.select("meta[property=og:title]").attr("content");
                if (title.isEmpty()) {
                    title = doc.title();
                }
                // The same characters that UrlFragment.informationAlert removes from a file name.
                String filename = title.replaceAll("[\\\\><\"|*?%:#/]", "");
                // A title made only of removed characters leaves an empty name, so the current
                // time in milliseconds names the file instead.
                if (filename.isEmpty()) {
                    filename = String.valueOf(System.currentTimeMillis());
                }
                FacebookFile file = new FacebookFile(url, filename);
                handler.post(() -> onExtractionComplete(file));
            } catch (Exception e) {
                // Network and parse errors both end in onExtractionFail, also posted to the main
                // thread.
                handler.post(() -> onExtractionFail("Could not read the video page: " + e.getMessage()));
            }
        }).start();
    }
}
