/*
 * Factory for ViewModelProviders that ignores the requested class and always builds a
 * SearchViewModel around the ManifestRepository given to its constructor.
 */
package com.beldario.wordfinder.presentation.screens.search;

import android.arch.lifecycle.ViewModelProvider;

import com.beldario.wordfinder.persistence.repositories.ManifestRepository;

public class SearchFactory implements ViewModelProvider.Factory {

    private ManifestRepository manifestRepository;

    public SearchFactory(ManifestRepository manifestRepository) {
        this.manifestRepository = manifestRepository;
    }

    @Override
    public SearchViewModel create(Class modelClass) {
        return new SearchViewModel(manifestRepository);
    }

}
