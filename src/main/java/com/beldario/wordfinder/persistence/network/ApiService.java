/*
 * Creates a new Retrofit on every call, so the setting is read each time.
 */
package com.beldario.wordfinder.persistence.network;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds the Retrofit that Requests is created from. Its base URL is the backend's unless the
 * setting "wordfinder.api.url" (a system property) names another.
 */
public class ApiService {

    public static final String BASE_URL_SETTING = "wordfinder.api.url";
    private static final String BASE_URL = "https://backend.example/";

    public static Retrofit getService() {
        // Retrofit refuses a base URL that does not end in "/", so a value given through the
        // setting must end with one. RxJava2CallAdapterFactory lets service methods return RxJava
        // 2 types.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // Scalars first, so Single<String> gets the body as it is; Gson maps the rest.
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
