// Stand-in for Twitter's core SDK, which no registry here serves: only what UrlFragment calls.
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    final Context context;
    DefaultLogger logger;
    TwitterAuthConfig twitterAuthConfig;
    boolean debug;

    private TwitterConfig(Context context) {
        this.context = context;
    }

    public static class Builder {

        private final TwitterConfig config;

        /**
         * A null context is stored as is here, where the SDK's Builder throws
         * IllegalArgumentException.
         */
        public Builder(Context context) {
            config = new TwitterConfig(context);
        }

        public Builder logger(DefaultLogger logger) {
            config.logger = logger;
            return this;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig twitterAuthConfig) {
            config.twitterAuthConfig = twitterAuthConfig;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public TwitterConfig build() {
            return config;
        }
    }
}
