/*
 * Loads a category's pronunciation paths, its image paths, and its cards with their definitions
 * from the repository on the io scheduler, and hands each result to the main thread. Every load
 * publishes a fresh CardViewData that holds only its own fields, all through one LiveData, and the
 * observer does the merging. getCardViewData must be called before any load, since the loaders
 * write to the field it creates.
 */
package com.beldario.wordfinder.presentation.screens.cards;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.beldario.wordfinder.persistence.model.LTBCard;
import com.beldario.wordfinder.persistence.repositories.CardsRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

class CardsViewModel extends ViewModel {

    private MutableLiveData<CardViewData> cardViewData;

    private CardsRepository cardsRepository;


    CardsViewModel(CardsRepository cardsRepository) {
        this.cardsRepository = cardsRepository;
    }

    void loadPronunciations(String categoryId) {
        cardsRepository.getPronunciationsFromStorage(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(audios -> audios != null)
                .subscribe(audios -> {
                    CardViewData data = new CardViewData();
                    data.setAudioPaths(audios);
                    // The filter drops null results, and on error only the stack trace is printed,
                    // so no value reaches the observer for that part.
                    cardViewData.postValue(data);
                }, Throwable::printStackTrace);
    }


    void loadCardsData(String categoryId) {
        cardsRepository.getCardsDataFromStorage(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(cards -> cards != null)
                .subscribe(cards -> {
                    // Empty word ids are skipped, and so are ids that are no integer: their cards
                    // come without definitions.
                    ArrayList<Integer> wordsIds = new ArrayList<>();
                    for (LTBCard card: cards) {
                        String cardWordId = card.getCardWordId();
                        if (!cardWordId.isEmpty()) {
                            try {
                                wordsIds.add(Integer.parseInt(cardWordId));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Definitions are requested only after the cards arrive, because their word
                    // ids come from the cards. An empty id list is still passed on.
                    cardsRepository.getDefinitions(wordsIds)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(definitions -> definitions != null)
                            .subscribe(definitions -> {
                                CardViewData data = new CardViewData();
                                // Cards are published only together with their definitions, so the
                                // observer never sees one without the other.
                                data.setCardsData(cards);
                                data.setDefinitions(definitions);
                                cardViewData.postValue(data);
                            }, Throwable::printStackTrace);
                }, Throwable::printStackTrace);
    }

    void loadCardsImages(String categoryId) {
        cardsRepository.getCardsImagesFromStorage(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(images -> images != null)
                .subscribe(imagesPaths -> {
                    CardViewData data = new CardViewData();
                    data.setImagePaths(imagesPaths);
                    // Delivery already runs on the main thread here, where setValue passes the
                    // data to active observers immediately, while the other loaders queue theirs
                    // with postValue.
                    cardViewData.setValue(data);
                }, Throwable::printStackTrace);
    }

    MutableLiveData<CardViewData> getCardViewData() {
        if (cardViewData == null) {
            cardViewData = new MutableLiveData<>();
        }
        return cardViewData;
    }
}
