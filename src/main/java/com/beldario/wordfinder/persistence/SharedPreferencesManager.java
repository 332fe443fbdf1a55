/*
 * Keeps the server's last-modified stamp and a version string per file name in the private
 * "preferences" file, exposing each read and write as an RxJava Completable or Single that does
 * nothing until subscribed. Reads return an empty string when no value has been saved yet.
 */
package com.beldario.wordfinder.persistence;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.Single;

public class SharedPreferencesManager {
    private Context context;
    private static final int DEFAULT_MODE = Context.MODE_PRIVATE;

    public SharedPreferencesManager(Context context) {
        this.context = context;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so the
     * Completable completes before the write reaches storage.
     */
    public Completable saveLastModifiedTimeStamp(String lastModified) {
        return Completable.fromAction(
                () -> context
                        .getSharedPreferences("preferences", DEFAULT_MODE)
                        .edit()
                        .putString("lastModified", lastModified)
                        .apply()
        );
    }

    public Single<String> getLastModifiedTimeStamp() {
        return Single.fromCallable(
                () -> context
                        .getSharedPreferences("preferences", DEFAULT_MODE)
                        .getString("lastModified", "")
        );
    }

    /**
     * The file name is used directly as the key, in the same preference file as the "lastModified"
     * entry.
     */
    public Completable saveFileVersion(String fileName, String version) {
        return Completable.fromAction(
                () -> context.getSharedPreferences("preferences", DEFAULT_MODE)
                        .edit()
                        .putString(fileName, version)
                        .apply()
        );
    }

    public Single<String> getFileVersion(String fileName) {
        return Single.fromCallable(
                () -> context.getSharedPreferences("preferences", DEFAULT_MODE)
                        .getString(fileName, "")
        );
    }
}
