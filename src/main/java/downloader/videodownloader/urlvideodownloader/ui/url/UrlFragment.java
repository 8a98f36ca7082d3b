/*
 * Takes a link typed into a URL box, asks for storage permission, and then picks a download path
 * from the link's host. Facebook links go through FacebookExtractor's callbacks, Twitter links
 * through a tweet lookup with the Twitter kit, and TikTok and Instagram links through Jsoup page
 * scraping on a worker thread. YouTube hosts only get a toast. The paths that find a video end by
 * queuing an Android DownloadManager request into an ALLDownloader folder under Downloads. One
 * progress dialog and the downloadManager and request fields are shared by all paths and
 * reassigned by each one.
 */
package downloader.videodownloader.urlvideodownloader.ui.url;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YtFile;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.tapadoo.alerter.Alerter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.models.VideoInfo;

import downloader.videodownloader.urlvideodownloader.NoConnectionActivity;
import downloader.videodownloader.urlvideodownloader.R;
import downloader.videodownloader.urlvideodownloader.Services.ConnectivityService;
import downloader.videodownloader.urlvideodownloader.util.FacebookExtractor;
import downloader.videodownloader.urlvideodownloader.util.FacebookFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class UrlFragment extends Fragment {

    private UrlViewModel urlViewModel;
    /**
     * Static, so it outlives the fragment's view; onCreateView copies it into the URL box each
     * time the view is built.
     */
    public static String url_link = "";
    Button btn_download;
    public EditText edt_url;
    private ProgressDialog progressDialog;
    WebView browser;

    /**
     * This field and request are reassigned by every download method, so they only ever hold the
     * most recently queued request.
     */
    DownloadManager downloadManager;

    ImageView iv_download;
    String youtubeLink;
    /**
     * Holds the links getURLS found in the last TikTok or Instagram input; only element 0 is
     * passed on.
     */
    ArrayList<String> trueLink;

    DownloadManager.Request request;


    /**
     * Builds the Twitter kit config with debug logging and initializes the kit with it.
     * onCreateView calls this, so it has run before the tw branch reaches getTweet, which reads
     * TwitterCore's shared instance.
     */
    public void setTwitterConfig() {

        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");
        TwitterConfig config = new TwitterConfig.Builder(getActivity())
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(authConfig)
                .debug(true)
                .build();
        Twitter.initialize(config);
    }

    /**
     * Inflates the layout, sets up the shared progress dialog, initializes the Twitter kit and
     * fills the URL box from url_link. It then wires the download button, whose click runs the
     * permission check and the per-site dispatch.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        urlViewModel =
                ViewModelProviders.of(this).get(UrlViewModel.class);
        View root = inflater.inflate(R.layout.fragment_url, container, false);
        final TextView textView = root.findViewById(R.id.text_dashboard);
        urlViewModel.getText().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }


        });

        // A single non-cancelable, indeterminate dialog that every download path shows and hides;
        // it is created once per view.
        progressDialog=new ProgressDialog(getContext());
        progressDialog.setMessage("Fetching video....");
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);

        // Runs on every view creation, before the button can be clicked.
        setTwitterConfig();

        edt_url = root.findViewById(R.id.edt_url);
        edt_url.setText(url_link);
        btn_download = root.findViewById(R.id.btn_download);
        // Each click checks the storage permissions first; only onGranted reads the URL box and
        // starts a download path.
        btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                Permissions.Options options = new Permissions.Options()
                        .setRationaleDialogTitle("Info")
                        .setSettingsDialogTitle("Warning");

                Permissions.check(getContext(), permissions, "Please provide Storage permission so that you can Download it...", options, new PermissionHandler() {
                    @Override
                    public void onGranted() {

                        // Input that matches none of the codes returned by getSiteCode hides
                        // the progress dialog in the last branch.
                        if (!edt_url.getText().toString().trim().isEmpty()) {
                            // Shown for any non-empty input; each branch below then hides it
                            // before its own work, and only the tw path shows it again, inside
                            // getTweet.
                            progressDialog.show();
                            if (getSiteCode(edt_url.getText().toString().trim()).equals("yt")) {
                                progressDialog.hide();

                                Toast.makeText(getContext(), "Due to Policy issue we can't download youtube videos.", Toast.LENGTH_LONG).show();
                            }

                            else if (getSiteCode(edt_url.getText().toString().trim()).equals("fb")) {
                                progressDialog.hide();
                                // When offline, this opens NoConnectionActivity with a fade,
                                // finishes the hosting activity and returns, so no extraction
                                // starts. The tw, tik and insta branches repeat the same check.
                                if(!ConnectivityService.isConnected(getContext())){ startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    getActivity().finish();
                                    return;
                                }
                                // The extractor reports back through these two overrides; the
                                // dialog was already hidden before extraction began.
                                FacebookExtractor facebookExtractor = new FacebookExtractor() {
                                    @Override
                                    protected void onExtractionComplete(FacebookFile file) {
                                        progressDialog.hide();
                                        // A null file ends the path with no message.
                                        if (file != null) {

                                            // Creates the ALLDownloader folder under external
                                            // storage's Download directory, which is the folder
                                            // the request's destination below points into.
                                            File f1 = new File(Environment.getExternalStorageDirectory() + "/Download/ALLDownloader");
                                            if (!f1.exists()) {
                                                f1.mkdirs();
                                            }


                                            String url = file.getUrl();
                                            downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                                            Toast.makeText(getContext(), "Downloading...", Toast.LENGTH_LONG).show();
                                            Uri uri = Uri.parse(url);
                                            request = new DownloadManager.Request(uri);

                                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                                            request.setAllowedOverRoaming(false);
                                            request.setTitle(file.getFilename());
                                            // The MIME type is looked up from the URL's file
                                            // extension; for a URL with no known extension, type
                                            // is null.
                                            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
                                            request.setMimeType(type);

                                            request.setDescription("---- descripation here ------");

                                            // Saved as the extractor's file name plus ".mp4", so a
                                            // name such as clip becomes ALLDownloader/clip.mp4.
                                            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ALLDownloader/" + file.getFilename() + ".mp4");
                                            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                                            downloadManager.enqueue(request);
                                        }
                                    }

                                    @Override
                                    protected void onExtractionFail(String messagteExtract) {
                                        Toast.makeText(getContext(), messagteExtract, Toast.LENGTH_LONG).show();
                                    }

                                };
                                // Gets the untrimmed box text, unlike the site check above.
                                facebookExtractor.Extractor(getContext(), edt_url.getText().toString());


                            }

                            else if (getSiteCode(edt_url.getText().toString().trim()).equals("ytu")) {
                                progressDialog.hide();

                                Toast.makeText(getContext(), "Due to Policy issue we can't download youtube videos.", Toast.LENGTH_LONG).show();
                            }
                            else if (getSiteCode(edt_url.getText().toString().trim()).equals("tw")) {
                                progressDialog.hide();
                                if(!ConnectivityService.isConnected(getContext())){ startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    getActivity().finish();
                                    return;
                                }
                                Long tweetId;
                                // getTweetId shows its own alert on failure.
                                tweetId = getTweetId(edt_url.getText().toString().trim());
                                // For a tweet id of 123 this gives "123". It is only used when
                                // tweetId is not null.
                                String fileName = String.valueOf(tweetId);
                                if (tweetId != null) {
                                    // The rest of this path is asynchronous: getTweet's callback
                                    // either queues the download or shows a toast.
                                    getTweet(tweetId, fileName);
                                }


                            }
                            else if (getSiteCode(edt_url.getText().toString().trim()).equals("tik")) {
                                progressDialog.hide();
                                if(!ConnectivityService.isConnected(getContext())){ startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    getActivity().finish();
                                    return;
                                }

                                // Only text containing "tiktok.com/" is scraped; other text in
                                // this branch does nothing more.
                                String url = edt_url.getText().toString();
                                if (url.contains("tiktok.com/")){
                                    Log.e("tiktok", url);
                                    // The first link found in the box text is taken as the page to
                                    // scrape, so any words around the link are ignored.
                                    trueLink = getURLS(url);
                                    saveVideo(trueLink.get(0));

                                }
                            }
                            else if (getSiteCode(edt_url.getText().toString().trim()).equals("insta")) {
                                progressDialog.hide();
                                if(!ConnectivityService.isConnected(getContext())){ startActivity(new Intent(getContext(), NoConnectionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                    getActivity().finish();
                                    return;
                                }

                                // Unlike the tik branch, this one has no extra content check
                                // before it scrapes the first link.
                                String url = edt_url.getText().toString();
                                trueLink = getURLS(url);
                                saveVideoinsta(trueLink.get(0));

                            }
                            else {
                                progressDialog.hide();
                            }

                        } else {
                            Toast.makeText(getContext(), "Please Enter Url", Toast.LENGTH_LONG).show();
                        }
                    }
                    @Override
                    public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                        Toast.makeText(getContext(), "Request Denied", Toast.LENGTH_LONG).show();
                    }
                });


            }


        });


        return root;
    }
    /**
     * Shows an Alerter banner over the activity with the error icon. All three arguments are
     * resource ids, and the title and text are resolved with getString.
     */
    public void showAlert(int titleRes, int textRes, int backgroundColorRes){
        Alerter.create(getActivity()).setTitle(getString(titleRes)).
                setText(getString(textRes)).setIcon(R.drawable.ic_error).
                setBackgroundColorRes(backgroundColorRes)
                .show();
    }

    public final ArrayList<String> getURLS(String text) {
        ArrayList<String> links = new ArrayList<String>();
        String regex = "\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(text);
        while(m.find()) {
            String urlStr = m.group();

            // The pattern lets a match start with "(" and end with ")", so a link wrapped in
            // parentheses is unwrapped here. A match that only starts with "(" keeps it.
            if (urlStr.startsWith("(") && urlStr.endsWith(")")) {
                urlStr = urlStr.substring(1, urlStr.length() - 1);
            }

            links.add(urlStr);
        }

        return links;
    }

    /**
     * Scrapes the page at url for the video link in its script data and passes that link to
     * downloader.
     */
    public void saveVideo(final String url){
        // The Jsoup fetch is network I/O, so it runs off the main thread. Any exception, including
        // a failed parse or a page without video data, is logged and told to the user.
        Thread thread = new Thread(() -> {
            try {

                // Sends a fixed mobile-browser user-agent header with the request; get() blocks
                // until the page is parsed.
                Document doc = Jsoup.connect(url)
                        .userAgent("Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30")
                        .get();

                // Every script element is checked, so a later match overwrites new_url from an
                // earlier one.
                Elements getScripts = doc.select("script");
                String new_url = "";
                for (Element d : getScripts) {
                    String data = d.data();

                    if (data.contains("videoData")) {
                        // Only the last "urls" key in the script is used; the text after its first
                        // "[" up to the next "]" is taken, and the outer quote characters are
                        // stripped. For example, urls":["A"] yields A. If no script contains
                        // "videoData", new_url stays empty, and downloader fails on that empty
                        // link before it queues anything.
                        String tags = data.substring(data.lastIndexOf("urls"));
                        String tags1 = tags.substring(tags.indexOf("[") + 1);
                        String tags2 = tags1.substring(0, tags1.indexOf("]"));
                        new_url =  tags2.substring(1, tags2.length() - 1);

                    }
                }

                // Runs on the worker thread; downloader posts its own toast back to the main
                // thread.
                downloader(new_url);

            }
            catch (Exception ex) {
                Log.e("tiktok", "", ex);
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(getContext(), "No video found at this link", Toast.LENGTH_LONG).show());
            }
        });
        thread.start();
    }
    /**
     * Scrapes the page at url for a video link and passes it to downloader.
     */
    public void saveVideoinsta(final String url){
        // The page is fetched and parsed on a separate thread for the same reason as saveVideo.
        // Failures are logged under the "tiktok" tag and told to the user.
        Thread thread = new Thread(() -> {
            try {

                Document doc = Jsoup.connect(url)
                        .userAgent("Mozilla/5.0 (Linux; U; Android 4.0.2; en-us; Galaxy Nexus Build/ICL53F) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30")
                        .get();

                Elements getScripts = doc.select("script");
                String new_url = "";
                for (Element d : getScripts) {
                    String data = d.data();

                    if (data.contains("video_url")) {
                        String tags = data.substring(data.lastIndexOf("video_url"));
                        // Skips 12 characters: the 9 of "video_url" and the 3 that follow it, such
                        // as the quote, colon and quote before the value.
                        String tags1 = tags.substring(12);
                        String tags0 = tags1.substring(0, tags1.indexOf("video_view_count"));
                        // Drops the last three characters before "video_view_count", for example
                        // the quote, comma and quote that close the value.
                        new_url = tags0.substring(0, tags0.length() - 3);
                        // Turns each literal backslash-u0026 sequence in the page text into "&".
                        new_url = new_url.replace("\\u0026","&");

                    }
                }

                // If no script contains "video_url", new_url is still empty here.
                downloader(new_url);

            }
            catch (Exception ex) {
                Log.e("tiktok", "", ex);
                new Handler(Looper.getMainLooper()).post(() ->
                        Toast.makeText(getContext(), "No video found at this link", Toast.LENGTH_LONG).show());
            }
        });
        thread.start();
    }

    /**
     * Queues url with DownloadManager under Downloads/ALLDownloader and then posts a toast. It
     * calls getContext() and getString, so the fragment must still be attached when the worker
     * thread gets here.
     */
    public void downloader(String url){

        File f1 = new File(Environment.getExternalStorageDirectory() + "/Download/ALLDownloader");
        if (!f1.exists()) {
            f1.mkdirs();
        }

        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        // Every download from this method shows the app name as its title, not a file name.
        request.setTitle(getString(R.string.app_name));
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(type);
        request.setDescription("---- descripation here ------");
        // The file is named by the current time in milliseconds, with no extension, so two
        // downloads in the same millisecond would get the same name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ALLDownloader/" + System.currentTimeMillis());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        downloadManager.enqueue(request);
        // downloader is called from the worker threads of saveVideo and saveVideoinsta, so the
        // toast is posted to the main looper once the request is queued. The rest of this method
        // runs on the calling thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast.makeText(getContext(), R.string.download_started, Toast.LENGTH_SHORT).show();
        });

    }

    /**
     * Scans the page at url for a "vid:" marker and builds an API link from the id after it. It
     * returns "" for a non-200 response, no usable marker, or any exception. It does blocking
     * network I/O, so Android forbids calling it on the main thread.
     */
    public String withoutWatermark(String url){
        try{
            URL theURL = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) theURL.openConnection();
            connection.connect();

            // Any status other than 200 skips reading and returns "" below.
            if(connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line);
                    // The check runs on the whole text read so far, so once a marker has arrived
                    // it is checked again after each new line until a "%" follows it.
                    if (stringBuilder.toString().contains("vid:")){
                        try {
                            String mystring = stringBuilder.substring(stringBuilder.indexOf("vid:"));

                            if (mystring.substring(0,4).equals("vid:")) {
                                // The id runs from after "vid:" to the first "%". For example,
                                // "vid:ab_12%" gives ab_12, which the next line turns into ab12.
                                // If no "%" has been read yet, substring throws and the inner
                                // catch lets reading go on.
                                String original_id = mystring.substring(4, mystring.indexOf("%"));
                                String no_watermark_id = original_id.replaceAll("[^A-Za-z0-9]", "");
                                no_watermark_id = no_watermark_id.trim();

                                // The cleaned id becomes the video_id query value of this fixed
                                // API link, which is returned without being fetched.
                                String new_url = "http://api2.musical.ly/aweme/v1/playwm/?video_id=" + no_watermark_id;
                                connection.disconnect();
                                return new_url;
                            }
                            else{
                                continue;
                            }
                        }catch(Exception ex){
                            Log.e("tiktok", "", ex);
                        }

                    }

                }

            }

            connection.disconnect();
            return "";
        }
        catch (Exception e) {
            Log.e("tiktok", "", e);
        }

        return "";

    }

    /**
     * Looks up the tweet by id and, if its first extended media item is a video or animated GIF,
     * queues an mp4 variant of it named fileName plus ".mp4". The other outcomes hide the dialog
     * and show a toast.
     */
    private void getTweet(Long id, final String fileName) {
        // Shown again because the click branch hid it before calling here; each callback path
        // below hides it.
        progressDialog.show();
        TwitterCore.getInstance().getApiClient().getStatusesService()
                .show(id, null, null, null).enqueue(new Callback<Tweet>() {
            @Override
            public void success(Result<Tweet> result) {

                // When extendedEntities is null but entities.media is present, the tweet is
                // treated as one without video.
                if(result.data.extendedEntities == null && result.data.entities.media == null){

                    alertNoMedia();
                }
                else if (result.data.extendedEntities != null) {
                    // Only the first media item of the tweet is looked at.
                    if (result.data.extendedEntities.media.get(0).type.equals("video") ||
                            result.data.extendedEntities.media.get(0).type.equals("animated_gif")) {

                        //convert this filename to mp4 file
                        String fileNameForVid = fileName;
                        if (result.data.extendedEntities.media.get(0).type.equals("video") ||
                                result.data.extendedEntities.media.get(0).type.equals("animated_gif"))
                            fileNameForVid = fileNameForVid + ".mp4";


                        Log.d("TAG", "filenme for video is " + fileNameForVid);
                        // Starts from the first variant; the loop below only runs if its URL has
                        // no ".mp4".
                        VideoInfo.Variant v = result.data.extendedEntities.media.get(0).videoInfo.variants.get(0);
                        String urlOfVar = v.url;
                        Log.d("TAG", "url is " + urlOfVar);

                        // walk the variants until one points to an mp4 file
                        int timesDone = 0;
                        // The index starts at 0, so the first pass reads variant 0 again. For
                        // example, with variants [a.m3u8, b.mp4] the second pass picks b.mp4 and
                        // the loop stops. If no variant has ".mp4", the out-of-range index ends
                        // the loop, and the last variant's URL is used.
                        while (!urlOfVar.contains(".mp4")) {
                            try {
                                if (result.data.extendedEntities.media.get(0).videoInfo.variants.get(timesDone) != null) {
                                    v = result.data.extendedEntities.media.get(0).videoInfo.variants.get(timesDone);
                                    urlOfVar = v.url;
                                    Log.d("TAG", "url2 is " + urlOfVar);
                                    timesDone++;
                                }
                            } catch (IndexOutOfBoundsException e) {
                                break;
                            }

                        }
                        // downloadVideo hides the progress dialog after it queues the request.
                        downloadVideo(urlOfVar, fileNameForVid);

                    } else alertNoVideo();
                }
                else alertNoVideo();

            }


            @Override
            public void failure(TwitterException exception) {
                // Network or API errors end the path here, with the dialog hidden and a toast.
                progressDialog.hide();
                Toast.makeText(getContext(), "Request failed, check your Internet connection",
                        Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Queues url into Downloads/ALLDownloader under fileName, with fileName also as the title. It
     * then hides the dialog that getTweet showed.
     */
    private void downloadVideo(String url, String fileName){

        File f1 = new File(Environment.getExternalStorageDirectory() + "/Download/ALLDownloader");
        if (!f1.exists()) {
            f1.mkdirs();
        }


        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Toast.makeText(getContext(), "Downloading...", Toast.LENGTH_LONG).show();
        Uri uri = Uri.parse(url);
        request = new DownloadManager.Request(uri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        request.setMimeType(type);

        request.setDescription("---- descripation here ------");

        // The name already carries ".mp4" from getTweet, so no extension is added here.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ALLDownloader/" + fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        downloadManager.enqueue(request);
        progressDialog.hide();

    }

    /**
     * This alert and alertNoMedia both end a getTweet path, so each hides the dialog before its
     * toast.
     */
    private void alertNoVideo() {
        progressDialog.hide();
        Toast.makeText(getContext(), "URL entered do not contain any video or gif",
                Toast.LENGTH_SHORT).show();
    }

    private void alertNoMedia() {
        progressDialog.hide();
        Toast.makeText(getContext(), "The link entered do not contain any media",
                Toast.LENGTH_SHORT).show();
    }

    private Long getTweetId(String urlLink) {
        Long id;
        String temp;
        Log.d("TAG", "link is :" + urlLink);
        try {
            temp = urlLink.split( "\\/")[5];
            String id_s = temp.split("\\?")[0];
            id = Long.parseLong(id_s);
        } catch (Exception e) {
            Log.d("TAG", "getTweetId: "+e.getLocalizedMessage());
            alertNoUrl();
            return null;

        }
        return id;
    }

    private void alertNoUrl(){
        Toast.makeText(getContext(),"Enter correct URL",Toast.LENGTH_LONG).show();
    }
    /**
     * Builds and shows a dialog with one button per video format of 360p or higher from ytFiles.
     * Each button queues that format's URL through downloadFromUrl under a name made from the
     * video title. The dialog is returned after show().
     */
    public Dialog informationAlert(Context context, SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setContentView(R.layout.dialog_custom_single_button_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ytFiles is keyed by itag, so each entry is read by the key at position i.
        for (int i = 0, itag = 0; i < ytFiles.size(); i++) {

            itag = ytFiles.keyAt(i);
            // ytFile represents one file with its url and meta data
            YtFile ytFile = ytFiles.get(itag);

            // Just add videos in a decent format => height -1 = audio
            if (ytFile.getFormat().getHeight() == -1 || ytFile.getFormat().getHeight() >= 360) {

                String hieght = "";
                // Audio entries, with height -1, keep an empty label, so no button is added for
                // them below. Video entries get a label such as "720p" or "720p dash".
                if (ytFile.getFormat().getHeight() != -1) {

                    hieght += ytFile.getFormat().getHeight() + "p";
                    if (ytFile.getFormat().isDashContainer())
                        hieght += " dash";
                }
                if (hieght != "") {
                    LinearLayout lin_dialog = dialog.findViewById(R.id.ln_dialog);
                    Button button = new Button(getContext());
                    button.setText(hieght);


                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            String fileName;
                            // Titles longer than 55 characters are cut to their first 55 before
                            // the format's extension is added.
                            if (vMeta.getTitle().length() > 55) {
                                fileName = vMeta.getTitle().substring(0, 55) + "." + ytFile.getFormat().getExt();
                            } else {
                                fileName = vMeta.getTitle() + "." + ytFile.getFormat().getExt();
                            }
                            // Removes characters that are not allowed in file names. For example,
                            // "A: B?.mp4" becomes "A B.mp4".
                            fileName = fileName.replaceAll("[\\\\><\"|*?%:#/]", "");
                            // fileName already ends in the format's extension, and downloadFromUrl
                            // saves it under that name.
                            downloadFromUrl(ytFile.getUrl(), vMeta.getTitle(), fileName);
                            // After one format is chosen, the buttons are hidden and the dialog
                            // closes, so only one download per dialog is queued.
                            lin_dialog.setVisibility(View.GONE);
                            dialog.dismiss();

                        }
                    });
                    lin_dialog.addView(button);


                }

            }


        }


        // The user can close the dialog with back or an outside tap without choosing a format.
        dialog.setCancelable(true);

        dialog.setCanceledOnTouchOutside(true);


        dialog.show();

        return dialog;
    }

    /**
     * Queues youtubeDlUrl into Downloads/ALLDownloader under fileName, which is also the
     * notification title. It uses getActivity() and getContext(), so it needs the fragment to be
     * attached.
     */
    private void downloadFromUrl(String youtubeDlUrl, String downloadTitle, String fileName) {

        File f1 = new File(Environment.getExternalStorageDirectory() + "/Download/ALLDownloader");
        if (!f1.exists()) {
            f1.mkdirs();
        }


        downloadManager = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_LONG).show();
        Uri uri = Uri.parse(youtubeDlUrl);
        request = new DownloadManager.Request(uri);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setAllowedOverRoaming(false);
        request.setTitle(fileName);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(youtubeDlUrl));
        request.setMimeType(type);
        request.setDescription("---- descripation here ------");
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "ALLDownloader/" + fileName);

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        downloadManager.enqueue(request);

    }

    /**
     * Returns true only when URLUtil accepts the value and its host is exactly equal to the
     * youtubeLink string; null gives false.
     */
    private boolean isValidUrl(String urlValue) {
        if (urlValue == null) {
            return false;
        }

        if (URLUtil.isValidUrl(urlValue)) {
            Uri uri = Uri.parse(urlValue);
            String host = uri.getHost();
            String youtubeLink = "https://www.youtube.com/watch?v=";

            if (youtubeLink.equals(host)) {
                return true;
            }
        }

        return false;
    }

    private String getSiteCode(String urlValue) {
        if (urlValue == null) {
            return "";
        }

        if (URLUtil.isValidUrl(urlValue)) {
            Uri uri = Uri.parse(urlValue);
            String host = uri.getHost();
            String facebookLink = "www.facebook.com";
            String youtubeLink = "www.youtube.com";
            String facebookLinkmobile = "m.facebook.com";
            String ytubelink = "youtu.be";
            String twitterlink = "twitter.com";
            String tiklink = "vm.tiktok.com";
            String tiklink2= "vt.tiktok.com";
            String instalink="www.instagram.com";



            // Both the desktop and mobile Facebook hosts map to "fb", and both short TikTok hosts
            // map to "tik".
            if (facebookLink.equals(host)) {
                return "fb";
            } else if (youtubeLink.equals(host)) {
                return "yt";
            } else if (facebookLinkmobile.equals(host)) {
                return "fb";
            } else if (ytubelink.equals(host)) {
                return "ytu";
            } else if (twitterlink.equals(host)) {
                return "tw";
            } else if (tiklink.equals(host)) {
                return "tik";
            } else if(tiklink2.equals(host)){
                return "tik";
            } else if(instalink.equals(host)){
                return "insta";
            }
        }

        // None of the click handler's branches matches "t", so such input only hides the progress
        // dialog.
        return "t";
    }




    class MyJavaScriptInterface {
        @JavascriptInterface
        public void onUrlChange(final String url) {
            Log.d("hydrated", "onUrlChange" + url);
        }
    }


}
