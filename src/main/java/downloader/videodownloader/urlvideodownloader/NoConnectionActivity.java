/*
 * A screen that only sets its layout; it is opened when a download is tried without a network.
 */
package downloader.videodownloader.urlvideodownloader;

import android.app.Activity;
import android.os.Bundle;

public class NoConnectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_connection);
    }
}
