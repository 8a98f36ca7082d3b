/*
 * Tests the Twitter path. The status id is taken from the link, and the API client asks the
 * MockWebServer for that status, through the twitter.api.baseUrl property set before each test.
 * The JSON answer then leads either to queuing the mp4 variant or to one of the error toasts.
 * downloadTweet queues one answer, submits a fixed status link and waits for the first toast,
 * because the answer reaches the main looper from a background call.
 */
package downloader.videodownloader.urlvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;

public class TwitterDownloadTest extends ScreenTestBase {

    private static final String NO_VIDEO = "URL entered do not contain any video or gif";

    @Before
    public void serveTwitterApi() {
        System.setProperty("twitter.api.baseUrl", server.url("/").toString());
        grantStorage();
    }

    /** Asks for the tweet and waits for the answer to reach the screen. */
    private void downloadTweet(String json) throws Exception {
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
        // The ?s=20 query must not become part of the id; the request below expects 1234567.
        download("https://twitter.com/someone/status/1234567?s=20");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
    }

    @Test
    public void videoTweetQueuesItsMp4Variant() throws Exception {
        // The variants list an m3u8 playlist first and then an mp4. The mp4 is chosen, and its
        // query string stays in the download URL.
        downloadTweet("{\"entities\":{\"media\":[{\"type\":\"video\"}]},\"extended_entities\":{\"media\":[{\"type\":\"video\","
                + "\"video_info\":{\"variants\":[{\"url\":\"https://video.test/pl.m3u8\"},{\"url\":\"https://video.test/v.mp4?tag=1\"}]}}]}}");

        ShadowDownloadManager.ShadowRequest request = onlyRequest();
        assertEquals("https://video.test/v.mp4?tag=1", request.getUri().toString());
        // The file is named after the status id, with .mp4 added.
        assertTrue(request.getDestination().getPath().endsWith("/Download/ALLDownloader/1234567.mp4"));
        // The status id reaches the API as the id query parameter.
        assertEquals("1234567", server.takeRequest().getRequestUrl().queryParameter("id"));
        assertFalse(progressShowing());
    }

    @Test
    public void statusIdThatIsNoNumberAlertsOnce() {
        // A non-numeric id is rejected before any request, with a single toast, and the server
        // receives nothing.
        download("https://twitter.com/someone/status/latest");
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Enter correct URL", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void tweetWithoutMedia() throws Exception {
        // A tweet with no media under entities gives the no-media message.
        downloadTweet("{\"entities\":{}}");
        assertEquals("The link entered do not contain any media", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());
    }

    @Test
    public void tweetsWithoutVideo() throws Exception {
        // A photo in extended_entities and a tweet with no extended_entities at all both give the
        // no-video message.
        downloadTweet("{\"entities\":{\"media\":[{\"type\":\"photo\"}]},\"extended_entities\":{\"media\":[{\"type\":\"photo\"}]}}");
        assertEquals(NO_VIDEO, ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());

        ShadowToast.reset();
        downloadTweet("{\"entities\":{\"media\":[{\"type\":\"photo\"}]}}");
        assertEquals(NO_VIDEO, ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void serverErrorFailsTheRequest() throws Exception {
        // A 500 answer goes to the callback's failure branch, which shows the connection toast and
        // closes the progress dialog.
        server.enqueue(new MockResponse().setResponseCode(500));
        download("https://twitter.com/someone/status/1234567");
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Request failed, check your Internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());
    }
}
