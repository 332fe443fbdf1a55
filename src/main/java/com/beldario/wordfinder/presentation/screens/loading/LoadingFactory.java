/*
 * Factory for ViewModelProviders that ignores the requested class and always returns a
 * LoadingViewModel holding the one DictionaryRepository passed to its constructor.
 */
package com.beldario.wordfinder.presentation.screens.loading;

import android.arch.lifecycle.ViewModelProvider;

import com.beldario.wordfinder.persistence.repositories.DictionaryRepository;

public class LoadingFactory implements ViewModelProvider.Factory {

    private DictionaryRepository dictionaryRepository;

    public LoadingFactory(DictionaryRepository dictionaryRepository) {
        this.dictionaryRepository = dictionaryRepository;
    }

    @Override
    public LoadingViewModel create(Class modelClass) {
        return new LoadingViewModel(dictionaryRepository);
    }
}
