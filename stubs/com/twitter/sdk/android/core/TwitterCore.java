// Stand-in for Twitter's core SDK, which no registry here serves: only what UrlFragment calls.
package com.twitter.sdk.android.core;

public class TwitterCore {

    static TwitterCore instance;

    final TwitterConfig config;
    private TwitterApiClient apiClient;

    TwitterCore(TwitterConfig config) {
        this.config = config;
    }

    public static TwitterCore getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }

    /**
     * Unlike the SDK, this ignores sessions.
     */
    public synchronized TwitterApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new TwitterApiClient();
        }
        return apiClient;
    }
}
