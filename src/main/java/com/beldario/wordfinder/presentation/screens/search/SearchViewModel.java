/*
 * Drives the content update behind the search screen. loadManifest sets loading to true and
 * subscribes to the repository's manifest load. If that load fails, it subscribes to the
 * repository's asset copy instead. loading turns false when either subscription finishes, even
 * when the asset copy fails, so the screen's progress goes away on every outcome that reaches a
 * callback.
 */
package com.beldario.wordfinder.presentation.screens.search;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.beldario.wordfinder.persistence.repositories.ManifestRepository;

/**
 * Loads the content that the manifest lists, and falls back to the bundled copies when that fails.
 */
public class SearchViewModel extends ViewModel {

    private ManifestRepository manifestRepository;
    private MutableLiveData<Boolean> loading;

    public SearchViewModel(ManifestRepository manifestRepository) {
        this.manifestRepository = manifestRepository;
    }

    /**
     * loading is true until every resource is in storage.
     */
    public void loadManifest() {
        // Going through getLoading creates the LiveData first, so the lambdas below can use the
        // field directly and find it set.
        getLoading().setValue(true);
        // The callbacks use postValue rather than setValue, because the repository's completion
        // may arrive on a thread other than the main one.
        manifestRepository.loadManifestFile()
                .subscribe(() -> loading.postValue(false), throwable -> {
                    initFilesFromAssets();
                });
    }

    private void initFilesFromAssets() {
        manifestRepository.initFilesFromAssets()
                .subscribe(() -> loading.postValue(false), assetsThrowable -> {
                    // A failed asset copy still ends loading, and its error is dropped.
                    loading.postValue(false);
                });
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }
}
