/*
 * Brings the local content files up to date. It fetches a manifest of five asset groups, and for
 * each group whose version differs from the stored one it downloads the file, saves it through
 * FileManager and then records the new version. The groups run one after another, and an error in
 * any group stops the rest. initFilesFromAssets instead seeds storage from the bundled data
 * assets, skipping any asset whose name contains "dictionary".
 */
package com.beldario.wordfinder.persistence.repositories;

import android.content.res.AssetManager;
import android.util.Log;

import com.beldario.wordfinder.persistence.FileManager;
import com.beldario.wordfinder.persistence.SharedPreferencesManager;
import com.beldario.wordfinder.persistence.network.Requests;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ManifestRepository {

    private static final String TAG = "ManifestRepository";
    private Requests requests;
    private FileManager fileManager;
    private SharedPreferencesManager preferencesManager;

    public ManifestRepository(Requests requests, FileManager fileManager, SharedPreferencesManager preferencesManager) {
        this.requests = requests;
        this.fileManager = fileManager;
        this.preferencesManager = preferencesManager;
    }

    /**
     * Order is category images, pronunciations, categories CSV, card images, cards CSV; andThen
     * starts each step only after the previous one completes, and a null group in the manifest
     * throws inside the lambda and fails the whole chain.
     */
    public Completable loadManifestFile() {
        return requests.getManifest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(manifestModel -> loadCategoriesImages(manifestModel.getCategories().getVersion(), manifestModel.getCategories().getUrl())
                        .andThen(loadPronunciations(manifestModel.getPronunciations().getVersion(), manifestModel.getPronunciations().getUrl()))
                        .andThen(loadLTBCategories(manifestModel.getlTBCategories().getVersion(), manifestModel.getlTBCategories().getUrl()))
                        .andThen(loadCardsImages(manifestModel.getImages().getVersion(), manifestModel.getImages().getUrl()))
                        .andThen(loadLTBCards(manifestModel.getlTBCards().getVersion(), manifestModel.getlTBCards().getUrl())));
    }

    /**
     * Opens every asset stream right away while building the task list, before anything subscribes
     * to the returned Completable.
     */
    public Completable initFilesFromAssets() {
        AssetManager assetManager = fileManager.getAssetManager();
        List<Completable> saveTasks = new ArrayList<>();
        try {
            // Lists the entries of the data folder in the app assets; an empty folder gives an
            // empty list of tasks.
            String[] fileListInSubfolder = assetManager.list("data");
            for (String filename : fileListInSubfolder) {
                // Substring test, so any file whose name contains "dictionary" is left out.
                if (!filename.contains("dictionary")) {
                    InputStream inputStream = assetManager.open("data" + File.separator + filename);
                    saveTasks.add(saveFilesToStorage(inputStream, filename));
                }
            }
            // concat subscribes each save only after the previous one completes, so one failing
            // save skips the remaining files.
            return Completable.concat(saveTasks);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Completable.complete();
    }

    /**
     * Reads the stored categories version on io, then compares it inside flatMapCompletable; when
     * the versions match, the returned Completable completes without any network call.
     */
    private Completable loadCategoriesImages(final String currentVersion, final String url) {
        return preferencesManager.getFileVersion("categories")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(lastVersion -> {
                    // The version is recorded only once the download is saved, so a failed one is
                    // fetched again on the next run.
                    // Any difference triggers a download, not only a newer version. equals is
                    // called on lastVersion, so the stored value must not be null.
                    return !lastVersion.equals(currentVersion) ?
                            requests.getCategoriesImages(url)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMapCompletable(responseBody -> saveFilesToStorage(responseBody.byteStream(), "categories.zip"))
                                    .doOnComplete(() -> saveFileVersionToTheFile("categories", currentVersion)) :
                            Completable.complete();
                });
    }

    /**
     * Same pattern as the categories images, keyed "images" in preferences and saved as
     * images.zip.
     */
    private Completable loadCardsImages(final String currentVersion, final String url) {
        return preferencesManager.getFileVersion("images")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(lastVersion -> {
                    return !lastVersion.equals(currentVersion) ?
                            requests.getCardsImages(url)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMapCompletable(responseBody -> saveFilesToStorage(responseBody.byteStream(), "images.zip"))
                                    .doOnComplete(() -> saveFileVersionToTheFile("images", currentVersion)) :
                            Completable.complete();
                });
    }

    /**
     * Keyed "pronunciations" and saved as pronunciations.zip.
     */
    private Completable loadPronunciations(final String currentVersion, final String url) {
        return preferencesManager.getFileVersion("pronunciations")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(lastVersion -> {
                    return !lastVersion.equals(currentVersion) ?
                            requests.getPronunciations(url)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMapCompletable(responseBody -> saveFilesToStorage(responseBody.byteStream(), "pronunciations.zip"))
                                    .doOnComplete(() -> saveFileVersionToTheFile("pronunciations", currentVersion)) :
                            Completable.complete();
                });
    }

    /**
     * Saved as LTB_categories.csv, the name CategoriesRepository reads back.
     */
    private Completable loadLTBCategories(final String currentVersion, final String url) {
        return preferencesManager.getFileVersion("LTB_categories")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(lastVersion -> {
                    return !lastVersion.equals(currentVersion) ?
                            requests.getLTBCategories(url)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMapCompletable(responseBody -> saveFilesToStorage(responseBody.byteStream(), "LTB_categories.csv"))
                                    .doOnComplete(() -> saveFileVersionToTheFile("LTB_categories", currentVersion)) :
                            Completable.complete();
                });
    }

    /**
     * Saved as LTB_cards.csv, the name CardsRepository reads back; the preference key matches the
     * file's base name.
     */
    private Completable loadLTBCards(final String currentVersion, final String url) {
        return preferencesManager.getFileVersion("LTB_cards")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(lastVersion -> {
                    return !lastVersion.equals(currentVersion) ?
                            requests.getLTBCards(url)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .flatMapCompletable(responseBody -> saveFilesToStorage(responseBody.byteStream(), "LTB_cards.csv"))
                                    .doOnComplete(() -> saveFileVersionToTheFile("LTB_cards", currentVersion)) :
                            Completable.complete();
                });
    }

    /**
     * Wraps FileManager's save with subscription on io and delivery on the main thread.
     */
    private Completable saveFilesToStorage(InputStream inputStream, String fileName) {
        return fileManager.saveFileToStorage(inputStream, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The version save is subscribed here and its outcome is only logged, so a failure never
     * reaches the caller of loadManifestFile.
     */
    private void saveFileVersionToTheFile(String fileName, String version) {
        preferencesManager.saveFileVersion(fileName, version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable passed in is not kept, so this class cannot cancel the
                        // save.
                        Log.d(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onComplete() {
                        Log.d(TAG, "onComplete: ");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, at debug level.
                        Log.d(TAG, "onError: " + e.getMessage());
                    }
                });
    }
}
