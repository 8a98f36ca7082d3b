// Stand-in for Twitter's core SDK, which no registry here serves: only what UrlFragment calls.
package com.twitter.sdk.android.core.models;

import java.util.List;

public class TweetEntities {

    public List<MediaEntity> media;
}
