/*
 * Exposes a read-only LiveData view of a private text holder for the link screen, so observers
 * cannot set it.
 */
package downloader.videodownloader.urlvideodownloader.ui.url;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class UrlViewModel extends ViewModel {

    private final MutableLiveData<String> mText = new MutableLiveData<>();

    public LiveData<String> getText() {
        return mText;
    }
}
