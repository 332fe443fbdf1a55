/*
 * Loads category image paths and category records from the repository on an IO thread and
 * publishes them through two LiveData fields that the screen observes. Each field is created
 * lazily by its getter, so the matching getter must be called before either load method.
 */
package com.beldario.wordfinder.presentation.screens.learnTheBasics;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.beldario.wordfinder.persistence.model.LTBCategory;
import com.beldario.wordfinder.persistence.repositories.CategoriesRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LearnTheBasicsViewModel extends ViewModel {

    private MutableLiveData<List<String>> images;
    private MutableLiveData<List<LTBCategory>> categoriesData;
    private CategoriesRepository categoriesRepository;

    public LearnTheBasicsViewModel(CategoriesRepository categoriesRepository) {
        this.categoriesRepository = categoriesRepository;
    }

    /**
     * Subscribes to the repository result on Schedulers.io and receives it on the main thread,
     * where it is posted to images for the activity's adapter.
     */
    public void loadCategoriesImages() {
        categoriesRepository.getCategoriesImagesFromStorage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((imagesPaths, throwable) -> {
                    images.postValue(imagesPaths);
                });
    }

    /**
     * Uses the same threading as loadCategoriesImages but feeds categoriesData.
     */
    public void loadCategoriesData() {
        categoriesRepository.getCategoriesDataFromStorage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(((ltbCategories, throwable) -> {
                    categoriesData.postValue(ltbCategories);
                }));
    }

    /**
     * Returns the same instance on every call once created, so observers and loads share one
     * LiveData.
     */
    public MutableLiveData<List<String>> getImages() {
        if (images == null) {
            images = new MutableLiveData<>();
        }
        return images;
    }

    public MutableLiveData<List<LTBCategory>> getCategoriesData() {
        if (categoriesData == null) {
            categoriesData = new MutableLiveData<>();
        }
        return categoriesData;
    }
}
