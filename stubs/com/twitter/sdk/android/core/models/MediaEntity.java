// Stand-in for Twitter's core SDK, which no registry here serves: only what UrlFragment calls.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class MediaEntity {

    /** "photo", "video" or "animated_gif". */
    public String type;

    @SerializedName("video_info")
    public VideoInfo videoInfo;
}
