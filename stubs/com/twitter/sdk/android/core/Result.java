// Stand-in for Twitter's core SDK, which no registry here serves: only what UrlFragment calls.
package com.twitter.sdk.android.core;

public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
