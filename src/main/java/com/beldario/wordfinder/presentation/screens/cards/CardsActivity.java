/*
 * Hosts the cards screen for one category by starting three loads in the view model and merging
 * their partial results into one CardViewData. Both fragments are added once and left detached,
 * then switched by detaching one and attaching the other. The toggle icons and a tap on a grid
 * item choose which fragment is shown. Once audio paths, card data, image paths and definitions
 * are all present, the pager is shown with the merged data, and the list gets the same object when
 * it is shown.
 */
package com.beldario.wordfinder.presentation.screens.cards;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.ActivityCardsBinding;
import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.persistence.FileManager;
import com.beldario.wordfinder.persistence.repositories.CardsRepository;

public class CardsActivity extends AppCompatActivity  implements View.OnClickListener, CardsListFragment.CardsFragmentCommunicator {

    private static final String TAG_FRAGMENT_PAGER = "FRAGMENT_PAGER";
    private static final String TAG_FRAGMENT_LIST = "FRAGMENT_LIST";

    private ActivityCardsBinding binding;

    private CardsFactory factory;
    private CardsViewModel viewModel;

    /**
     * This object is filled piece by piece by the observer below and handed to whichever fragment
     * is shown.
     */
    private CardViewData data;

    private FragmentManager fm;

    private CardPagerFragment cardPagerFragment;
    private CardsListFragment cardsListFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String categoryTitle = getIntent().getStringExtra("categoryTitle");
        String categoryId = getIntent().getStringExtra("categoryId");

        data = new CardViewData();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_cards);
        binding.setActivity(this);
        binding.setTitle(categoryTitle);

        binding.ivGridListType.setOnClickListener(this);
        binding.ivPagerListType.setOnClickListener(this);

        // This runs before the view model is observed, so the fragment fields are set before a
        // complete result can call navigateToCardPagerFragment.
        initFragments();

        factory = new CardsFactory(
                new CardsRepository(
                        new FileManager(this),
                        DatabaseManager.getInstance(this)
                ));
        viewModel = ViewModelProviders.of(this, factory).get(CardsViewModel.class);
        // Each emission carries only some of the fields, so only non-null ones are copied into the
        // shared data and earlier values stay in place.
        viewModel.getCardViewData().observe(this, c -> {
            if (c.getAudioPaths() != null) {
                data.setAudioPaths(c.getAudioPaths());
            }
            if (c.getCardsData() != null) {
                data.setCardsData(c.getCardsData());
            }
            if (c.getImagePaths() != null) {
                data.setImagePaths(c.getImagePaths());
            }
            if (c.getDefinitions() != null) {
                data.setDefinitions(c.getDefinitions());
            }
            // Any emission that arrives after all four are present shows the pager again, which
            // resets it to the first page.
            if (data.getAudioPaths() != null && data.getCardsData() != null && data.getImagePaths() != null && data.getDefinitions() != null) {
                //all cards data has loaded and integrated
                navigateToCardPagerFragment();
            }
        });
        // The three loads run independently and may finish in any order; cards and definitions
        // arrive together in one emission.
        viewModel.loadPronunciations(categoryId);
        viewModel.loadCardsImages(categoryId);
        viewModel.loadCardsData(categoryId);
    }

    public void initFragments() {
        fm = getSupportFragmentManager();
        // After recreation the fragment manager restores both fragments, so they are looked up by
        // tag before new ones are made.
        cardPagerFragment = (CardPagerFragment) fm.findFragmentByTag(TAG_FRAGMENT_PAGER);
        if (cardPagerFragment == null) {
            cardPagerFragment = CardPagerFragment.newInstance();
            // Adding and detaching in one transaction registers the fragment under its tag without
            // creating its view, and commitNow makes it findable by tag at once.
            fm.beginTransaction().add(R.id.container, cardPagerFragment, TAG_FRAGMENT_PAGER).detach(cardPagerFragment).commitNow();
        }
        cardsListFragment = (CardsListFragment) fm.findFragmentByTag(TAG_FRAGMENT_LIST);
        if (cardsListFragment == null) {
            cardsListFragment = CardsListFragment.newInstance();
            fm.beginTransaction().add(R.id.container, cardsListFragment, TAG_FRAGMENT_LIST).detach(cardsListFragment).commitNow();
        }
        // a restored fragment loses its communicator, so it is set every time
        cardsListFragment.setCommunicator(this);
    }

    public void navigateToCardPagerFragment() {
        // commitNow runs the attach synchronously, so the pager's onCreateView has made its
        // binding before setCardViewData uses it.
        fm.beginTransaction().detach(fm.findFragmentByTag(TAG_FRAGMENT_LIST)).attach(fm.findFragmentByTag(TAG_FRAGMENT_PAGER)).commitNow();
        cardPagerFragment.setCardViewData(data);
    }

    public void navigateToCardListFragment() {
        fm.beginTransaction().detach(fm.findFragmentByTag(TAG_FRAGMENT_PAGER)).attach(fm.findFragmentByTag(TAG_FRAGMENT_LIST)).commitNow();
        // Attaching first lets onCreateView create the list's adapter, so the data passes its null
        // check instead of being dropped.
        cardsListFragment.setCardViewData(data);
    }

    public void onArrowBackClicked() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_grid_list_type:
                binding.ivGridListType.setVisibility(View.INVISIBLE);
                binding.ivPagerListType.setVisibility(View.VISIBLE);
                navigateToCardListFragment();
                break;
            case R.id.iv_pager_list_type:
                binding.ivPagerListType.setVisibility(View.INVISIBLE);
                binding.ivGridListType.setVisibility(View.VISIBLE);
                navigateToCardPagerFragment();
                break;
        }
    }

    @Override
    public void onCardItemClicked(int position) {
        binding.ivPagerListType.setVisibility(View.INVISIBLE);
        binding.ivGridListType.setVisibility(View.VISIBLE);
        navigateToCardPagerFragment();
        // This runs after the pager has been rebuilt on page 0, so the smooth scroll starts from
        // the first card.
        cardPagerFragment.openCardDetails(position);
    }
}
