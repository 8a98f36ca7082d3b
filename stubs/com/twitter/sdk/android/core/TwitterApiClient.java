// Stand-in for Twitter's core SDK, which no registry here serves: only what UrlFragment calls.
// Requests go, unsigned, to the base URL in the system property twitter.api.baseUrl
// (https://api.twitter.com/ when unset); callbacks run on the main looper.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.services.StatusesService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {

    private final Retrofit retrofit;

    TwitterApiClient() {
        Handler mainThread = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("twitter.api.baseUrl", "https://api.twitter.com/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .build();
    }

    public StatusesService getStatusesService() {
        return retrofit.create(StatusesService.class);
    }
}
