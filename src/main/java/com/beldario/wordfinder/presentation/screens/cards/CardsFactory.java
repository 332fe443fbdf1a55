/*
 * Supplies ViewModelProviders with CardsViewModel instances built on the given repository. create
 * ignores the requested class and always returns a CardsViewModel.
 */
package com.beldario.wordfinder.presentation.screens.cards;

import android.arch.lifecycle.ViewModelProvider;

import com.beldario.wordfinder.persistence.repositories.CardsRepository;

public class CardsFactory implements ViewModelProvider.Factory {

    private CardsRepository repository;

    public CardsFactory(CardsRepository repository) {
        this.repository = repository;
    }

    @Override
    public CardsViewModel create(Class modelClass) {
        return new CardsViewModel(repository);
    }
}
