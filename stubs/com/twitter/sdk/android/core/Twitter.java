// Stand-in for Twitter's core SDK, which no registry here serves: only what UrlFragment calls.
package com.twitter.sdk.android.core;

public class Twitter {

    public static void initialize(TwitterConfig config) {
        TwitterCore.instance = new TwitterCore(config);
    }
}
