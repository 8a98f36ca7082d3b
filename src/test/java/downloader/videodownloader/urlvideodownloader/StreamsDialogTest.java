/*
 * Tests two UrlFragment helpers called directly rather than through a click. informationAlert
 * builds a dialog with one button per acceptable stream and downloads the chosen stream; showAlert
 * puts a banner on the window. fragment() starts MainActivity and returns the fragment it added to
 * android.R.id.content.
 */
package downloader.videodownloader.urlvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;

import at.huber.youtubeExtractor.Format;
import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YtFile;
import downloader.videodownloader.urlvideodownloader.ui.url.UrlFragment;

public class StreamsDialogTest extends ScreenTestBase {

    private UrlFragment fragment() {
        return (UrlFragment) start(new Intent()).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void dialogOffersDecentVideoStreamsAndDownloadsTheChosenOne() {
        // Of the three streams, the 240p video and the audio-only one with height -1 get no
        // button; only the 720p stream remains.
        SparseArray<YtFile> streams = new SparseArray<>();
        streams.put(133, new YtFile(new Format(240, "mp4", false), "https://stream.test/240.mp4"));
        streams.put(247, new YtFile(new Format(720, "webm", true), "https://stream.test/720.webm"));
        streams.put(140, new YtFile(new Format(-1, "m4a", false), "https://stream.test/audio.m4a"));
        Dialog dialog = fragment().informationAlert(activity, streams,
                new VideoMeta("Trip: Paris/Rome *highlights* 2024 | the complete video with all the best moments"));

        LinearLayout buttons = dialog.findViewById(R.id.ln_dialog);
        assertEquals(1, buttons.getChildCount());
        Button button = (Button) buttons.getChildAt(0);
        // The label is the height followed by p, with " dash" added for a DASH container.
        assertEquals("720p dash", button.getText().toString());

        button.performClick();
        ShadowDownloadManager.ShadowRequest request = onlyRequest();
        assertEquals("https://stream.test/720.webm", request.getUri().toString());
        assertTrue(request.getDestination().getPath()
                .endsWith("/Download/ALLDownloader/Trip ParisRome highlights 2024  the complete video.webm"));
        // Choosing a stream also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void showAlertPutsABannerOnTheWindow() {
        // The Alerter stub adds its banner to the decor view, so both texts can be found there.
        fragment().showAlert(R.string.no_connection, R.string.download_started, android.R.color.holo_red_dark);

        for (String text : new String[] {"No internet connection", "Download started"}) {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
            // Each text must appear exactly once, in a view that is shown.
            assertEquals(1, found.size());
            assertTrue(found.get(0).isShown());
        }
    }
}
