// Stand-in for Twitter's core SDK, which no registry here serves: only what UrlFragment calls.
package com.twitter.sdk.android.core;

public class DefaultLogger {

    final int logLevel;

    public DefaultLogger(int logLevel) {
        this.logLevel = logLevel;
    }
}
