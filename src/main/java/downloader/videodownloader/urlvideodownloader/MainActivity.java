/*
 * The app's entry screen, which hosts the link fragment. A link shared through ACTION_SEND is
 * copied into UrlFragment's static url_link before the fragment is added, so the new fragment can
 * show it.
 */
package downloader.videodownloader.urlvideodownloader;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import downloader.videodownloader.urlvideodownloader.ui.url.UrlFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A link shared from another app goes into the field UrlFragment fills its view from.
        Intent intent = getIntent();
        // An ACTION_SEND that carries no text leaves url_link as it was.
        if (Intent.ACTION_SEND.equals(intent.getAction()) && intent.getStringExtra(Intent.EXTRA_TEXT) != null) {
            UrlFragment.url_link = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // fragment itself, so adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new UrlFragment())
                    .commit();
        }
    }
}
