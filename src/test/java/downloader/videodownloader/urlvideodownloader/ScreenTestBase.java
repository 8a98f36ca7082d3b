/*
 * A shared Robolectric base for the screen tests. Each test gets a fresh MockWebServer, and the
 * helpers start MainActivity, route fetches to that server, grant storage, type and submit a link,
 * and read back the DownloadManager queue, toasts and dialogs. download idles the main looper once
 * after the click, while waitFor keeps idling until work done on other threads has posted its
 * result. State that outlives a test, UrlFragment.url_link and the system properties, is reset in
 * startServer and stopServer.
 */
package downloader.videodownloader.urlvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.function.BooleanSupplier;

import downloader.videodownloader.urlvideodownloader.ui.url.UrlFragment;
import okhttp3.mockwebserver.MockWebServer;

/** Starts the app as its launcher does, with a local server in place of the sites. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    protected MockWebServer server;
    protected MainActivity activity;

    @Before
    public void startServer() throws Exception {
        // url_link is static, so a link shared in one test would otherwise fill the field in the
        // next.
        UrlFragment.url_link = "";
        server = new MockWebServer();
        server.start();
    }

    @After
    public void stopServer() throws Exception {
        // System properties are JVM-wide. If they were left set, later tests' fetches would be
        // sent to a server that has been shut down.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("twitter.api.baseUrl");
        server.shutdown();
    }

    protected MainActivity start(Intent intent) {
        // setup runs create, start and resume, so the fragment's view exists when this returns.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        return activity;
    }

    /** Page links (http://) are fetched from the local server. */
    protected void serveSites() {
        System.setProperty("http.proxyHost", server.getHostName());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
    }

    protected void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Starts the app, types the link and presses Download. */
    protected void download(String link) {
        // Reuses an activity the test started itself, for example one with a shared intent or a
        // cleared network.
        if (activity == null) {
            start(new Intent());
        }
        EditText field = activity.findViewById(R.id.edt_url);
        field.setText(link);
        activity.findViewById(R.id.btn_download).performClick();
        // Runs what the click posted to the main thread, such as toasts, before the test makes its
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ShadowDownloadManager downloads() {
        return shadowOf(downloadManager());
    }

    private static DownloadManager downloadManager() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    protected ShadowDownloadManager.ShadowRequest onlyRequest() {
        // The id is read through a query because the shadow returns requests only by id. The
        // assertion fails unless exactly one download was queued.
        Cursor queued = downloadManager().query(new DownloadManager.Query());
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        return shadowOf(downloads().getRequest(queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID))));
    }

    /** Idles the main looper until the fragment's worker threads have done, ten seconds at most. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the ten-second cap. A timeout does not fail the test by itself;
        // the test's own assertions do.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the condition holds runs any callbacks posted during the last round.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static boolean progressShowing() {
        // Only the latest dialog is checked, so an earlier dialog that is still showing would not
        // count.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }
}
