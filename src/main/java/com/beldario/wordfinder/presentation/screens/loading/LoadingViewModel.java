/*
 * Tracks whether the dictionary is still being prepared. loadDictionary first tries the
 * repository's getData and falls back to loading from assets on error. Both outcomes of that
 * fallback post false, so loading always ends false whichever path runs.
 */
package com.beldario.wordfinder.presentation.screens.loading;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.beldario.wordfinder.persistence.repositories.DictionaryRepository;

public class LoadingViewModel extends ViewModel {

    private static final String TAG = "LoadingViewModel";

    private DictionaryRepository dictionaryRepository;
    private MutableLiveData<Boolean> loading;

    public LoadingViewModel(DictionaryRepository dictionaryRepository) {
        this.dictionaryRepository = dictionaryRepository;
    }

    public void loadDictionary() {
        dictionaryRepository.getData()
                .subscribe(() -> getLoading().postValue(false), throwable -> {
                    loadDictionaryFromAssets();
                });
    }

    private void loadDictionaryFromAssets() {
        dictionaryRepository.loadDictionaryFromAssets()
                .subscribe(() -> getLoading().postValue(false), assetsThrowable -> {
                    getLoading().postValue(false);
                });
    }

    public MutableLiveData<Boolean> getLoading() {
        if (loading == null) {
            loading = new MutableLiveData<>();
        }
        return loading;
    }
}
