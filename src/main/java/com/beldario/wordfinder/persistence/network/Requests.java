/*
 * Retrofit interface declaring the GET calls the repositories make, each returning an RxJava
 * Single. All but getManifest take their url at call time through @Url, and the Streaming calls
 * hand back the body unbuffered.
 */
package com.beldario.wordfinder.persistence.network;

import com.beldario.wordfinder.persistence.model.ManifestModel;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface Requests {

    /**
     * A relative url such as "dictionary.json" resolves against the Retrofit base url; the
     * timestamp travels as the last_modified query parameter.
     */
    @GET
    Single<String> getDictionaryJsonData(@Url String url, @Query("last_modified") String last_modified);

    @GET
    @Streaming
    Single<ResponseBody> getCategoriesImages(@Url String url);

    @GET
    @Streaming
    Single<ResponseBody> getCardsImages(@Url String url);

    @GET
    @Streaming
    Single<ResponseBody> getPronunciations(@Url String url);

    @GET
    @Streaming
    Single<ResponseBody> getLTBCategories(@Url String url);

    @GET
    @Streaming
    Single<ResponseBody> getLTBCards(@Url String url);

    @GET("/s/4wvegea77zt29ao/manifest.json?dl=1")
    Single<ManifestModel> getManifest();
}
