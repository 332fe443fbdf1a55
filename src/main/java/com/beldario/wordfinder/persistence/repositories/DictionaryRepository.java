/*
 * Keeps the local dictionary database filled, either from a network JSON download or from the
 * bundled asset file. Each successful save stores the response's last_modified value, and getData
 * sends that value back with the next request. Both the network and the asset path end in
 * saveDictionaryDataToDatabase.
 */
package com.beldario.wordfinder.persistence.repositories;

import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.persistence.FileManager;
import com.beldario.wordfinder.persistence.SharedPreferencesManager;
import com.beldario.wordfinder.persistence.network.Requests;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class DictionaryRepository {
    private DatabaseManager databaseManager;
    private Requests requests;
    private SharedPreferencesManager preferencesManager;
    private FileManager fileManager;

    public DictionaryRepository(Requests requests, DatabaseManager databaseManager, SharedPreferencesManager preferencesManager, FileManager fileManager) {
        this.requests = requests;
        this.databaseManager = databaseManager;
        this.preferencesManager = preferencesManager;
        this.fileManager = fileManager;
    }

    public Completable getData() {
        // When the database verifies, the stored timestamp is read and sent; otherwise an empty
        // string is sent in its place, whatever timestamp is stored.
        if (databaseManager.verifyDatabase()) {
            return preferencesManager.getLastModifiedTimeStamp()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapCompletable(this::loadDictionaryJsonFromNetwork);
        } else {
            return this.loadDictionaryJsonFromNetwork("");
        }
    }

    /*
     * Loads dictionary data from network
     */
    private Completable loadDictionaryJsonFromNetwork(String lastModified) {
        // The JSON string is parsed on the main thread, because flatMapCompletable comes after
        // observeOn; malformed JSON fails the Completable with JSONException.
        return requests.getDictionaryJsonData("dictionary.json", lastModified)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable((String json) -> saveDictionaryDataToDatabase(new JSONObject(json)));
    }

    /*
     * Method that loads dictionary data from assets to database
     */
    public Completable loadDictionaryFromAssets() {
        // Does nothing when the database already verifies, so the assets only fill an empty
        // database and never overwrite an existing one.
        if (!databaseManager.verifyDatabase()) {
            return fileManager.loadDictionaryFromAssets()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMapCompletable(json -> saveDictionaryDataToDatabase(new JSONObject(json)));
        }
        return Completable.complete();
    }

    /*
     * Method that saves dictionary data to database
     */
    private Completable saveDictionaryDataToDatabase(JSONObject response) {
        return Completable.fromAction(() -> databaseManager.saveDictionaryData(response))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> preferencesManager.saveLastModifiedTimeStamp(response.getString("last_modified"))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe());
    }
}
