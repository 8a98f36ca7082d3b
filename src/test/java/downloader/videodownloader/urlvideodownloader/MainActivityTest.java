/*
 * Robolectric tests of the link screen's checks that run before any page is fetched: the launch
 * layout, a shared link filling the field, empty input, missing storage permission, YouTube links
 * refused by policy, and hosts no extractor matches. Each test goes through
 * ScreenTestBase.download, which types the link, clicks Download and idles the main looper, so the
 * toasts are already recorded when the assertions run.
 */
package downloader.videodownloader.urlvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ScreenTestBase {

    private static final String POLICY = "Due to Policy issue we can't download youtube videos.";

    @Test
    public void startsOnTheLinkScreen() {
        start(new Intent(Intent.ACTION_MAIN));
        assertTrue(activity.findViewById(R.id.edt_url).isShown());
        assertTrue(activity.findViewById(R.id.btn_download).isShown());
    }

    @Test
    public void sharedTextFillsTheLinkField() {
        // MainActivity copies EXTRA_TEXT into UrlFragment.url_link, and the field shows it once
        // the fragment's view is built.
        start(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.facebook.com/watch/?v=7"));
        EditText field = activity.findViewById(R.id.edt_url);
        assertEquals("https://www.facebook.com/watch/?v=7", field.getText().toString());
    }

    @Test
    public void emptyFieldAsksForALink() {
        grantStorage();
        // A field holding only whitespace must count as empty.
        download("  ");
        assertEquals("Please Enter Url", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storageNotGrantedIsDenied() {
        // grantStorage is not called here, so the permission stub reports a denial and nothing is
        // queued.
        download("https://www.facebook.com/watch/?v=7");
        assertEquals("Request Denied", ShadowToast.getTextOfLatestToast());
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void youtubeLinksGetThePolicyToast() {
        grantStorage();
        download("https://youtu.be/abc");
        assertEquals(POLICY, ShadowToast.getTextOfLatestToast());
        // reset clears the recorded toasts, so the second assertion cannot pass on the first
        // link's toast.
        ShadowToast.reset();
        download("https://www.youtube.com/watch?v=abc");
        assertEquals(POLICY, ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());
    }

    @Test
    public void linkOfNoKnownSiteLeavesNoDialog() {
        grantStorage();
        // vimeo.com matches none of the handled sites, so the click must end with no progress
        // dialog and no queued download.
        download("https://vimeo.com/1");
        assertFalse(progressShowing());
        assertEquals(0, downloads().getRequestCount());
    }
}
