/*
 * Supplies view models to ViewModelProviders: create ignores the requested class and always builds
 * a LearnTheBasicsViewModel around the one repository given to the constructor.
 */
package com.beldario.wordfinder.presentation.screens.learnTheBasics;

import android.arch.lifecycle.ViewModelProvider;

import com.beldario.wordfinder.persistence.repositories.CategoriesRepository;

public class LearnTheBasicsFactory implements ViewModelProvider.Factory {

    private CategoriesRepository repository;

    public LearnTheBasicsFactory(CategoriesRepository repository) {
        this.repository = repository;
    }

    @Override
    public LearnTheBasicsViewModel create(Class modelClass) {
        return new LearnTheBasicsViewModel(repository);
    }
}
