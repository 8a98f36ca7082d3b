/*
 * Tests the page-scraping path end to end. serveSites routes plain-http page fetches through the
 * MockWebServer as a proxy, and page queues one HTML answer for a fetch. The fragment reads that
 * answer on a worker thread and queues a DownloadManager request or shows a toast, so each test
 * uses waitFor to poll until one appears. The cases cover Facebook og:video, TikTok videoData,
 * Instagram video_url, pages without video, a missing network and the TikTok address built by
 * withoutWatermark.
 */
package downloader.videodownloader.urlvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import downloader.videodownloader.urlvideodownloader.ui.url.UrlFragment;
import okhttp3.mockwebserver.MockResponse;

public class PageDownloadsTest extends ScreenTestBase {

    /**
     * Each call queues one response, so a test that makes two fetches calls it twice. Setting the
     * proxy and permissions again has no further effect.
     */
    private void page(String html) {
        serveSites();
        grantStorage();
        server.enqueue(new MockResponse().setHeader("Content-Type", "text/html").setBody(html));
    }

    @Test
    public void facebookPageQueuesItsOgVideo() throws Exception {
        // og:title takes precedence over the title tag. Its colon and question mark are stripped,
        // so "My: clip?" becomes the file name "My clip".
        page("<html><head><title>Page</title><meta property=\"og:title\" content=\"My: clip?\">"
                + "<meta property=\"og:video\" content=\"https://video.test/fb.mp4\"></head></html>");
        download("http://www.facebook.com/watch/?v=1");
        waitFor(() -> downloads().getRequestCount() > 0);

        ShadowDownloadManager.ShadowRequest request = onlyRequest();
        assertEquals("https://video.test/fb.mp4", request.getUri().toString());
        assertTrue(request.getDestination().getPath().endsWith("/Download/ALLDownloader/My clip.mp4"));
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        // Through a proxy the request line carries the absolute URL, which shows the page came
        // from the mock server and not from the real site.
        assertEquals("GET http://www.facebook.com/watch/?v=1 HTTP/1.1", server.takeRequest().getRequestLine());
    }

    @Test
    public void facebookPageWithoutVideoFails() throws Exception {
        // A page with only a title has no og:video, so FacebookExtractor fails with its no-video
        // message and nothing is queued.
        page("<html><head><title>Log in</title></head></html>");
        download("http://www.facebook.com/watch/?v=1");
        waitFor(() -> ShadowToast.shownToastCount() > 0);

        assertEquals("No video found at this link", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void noConnectionOpensTheNoConnectionScreen() {
        grantStorage();
        // The activity is started first so that download reuses it after the network is cleared,
        // instead of launching another.
        start(new Intent());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectivityService.isConnected return false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        download("http://www.facebook.com/watch/?v=1");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoConnectionActivity.class.getName(), next.getComponent().getClassName());
        // The link screen finishes itself after it opens the no-connection screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tiktokPageQueuesItsVideoData() throws Exception {
        // The address inside itemInfos.video.urls of the window.videoData script is what the
        // request must carry.
        page("<html><body><script>window.videoData={\"itemInfos\":{\"video\":"
                + "{\"urls\":[\"https://video.test/tik.mp4\"]}}}</script></body></html>");
        download("http://vm.tiktok.com/ZSabc/");
        waitFor(() -> downloads().getRequestCount() > 0);

        ShadowDownloadManager.ShadowRequest request = onlyRequest();
        assertEquals("https://video.test/tik.mp4", request.getUri().toString());
        assertTrue(request.getDestination().getPath().contains("/Download/ALLDownloader/"));
        assertEquals("Download started", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void instagramPageQueuesItsVideoUrl() throws Exception {
        page("<html><body><script>window._sharedData={\"video_url\":\"https://video.test/i.mp4?a=1\\u0026b=2\","
                + "\"video_view_count\":7}</script></body></html>");
        download("http://www.instagram.com/p/abc/");
        waitFor(() -> downloads().getRequestCount() > 0);

        assertEquals("https://video.test/i.mp4?a=1&b=2", onlyRequest().getUri().toString());
    }

    @Test
    public void tiktokAndInstagramPagesWithoutVideoSaySo() throws Exception {
        // One answer for each site: TikTok and Instagram fetch their pages in turn, and
        // MockWebServer serves the queued answers in order.
        page("<html>no video</html>");
        page("<html>no video</html>");
        download("http://vm.tiktok.com/ZSabc/");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("No video found at this link", ShadowToast.getTextOfLatestToast());

        download("http://www.instagram.com/p/abc/");
        // The count reaches 2 only when the second failure toast appears, so this wait cannot end
        // on the first toast.
        waitFor(() -> ShadowToast.shownToastCount() > 1);
        assertEquals("No video found at this link", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts, so neither failure showed any extra message.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void withoutWatermarkReadsTheVideoId() {
        // withoutWatermark is called directly with a server URL, so no proxy setup is needed.
        UrlFragment fragment = (UrlFragment) start(new Intent()).getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        // From vid:ab_12-3%2Cx the expected id is ab123: the underscore, the hyphen and everything
        // from %2C onward are absent from the result.
        server.enqueue(new MockResponse().setBody("<html>\n<script>var a = \"vid:ab_12-3%2Cx\";</script>\n</html>"));
        server.enqueue(new MockResponse().setBody("<html>no id</html>"));

        assertEquals("http://api2.musical.ly/aweme/v1/playwm/?video_id=ab123",
                fragment.withoutWatermark(server.url("/v/1").toString()));
        // A page with no vid: marker gives an empty string, not null or an exception.
        assertEquals("", fragment.withoutWatermark(server.url("/v/2").toString()));
    }
}
