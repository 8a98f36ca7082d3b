// Stand-in for Twitter's core SDK, which no registry here serves: only what UrlFragment calls.
// The key and secret are held and not used: no sign-in is made.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    final String consumerKey;
    final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
