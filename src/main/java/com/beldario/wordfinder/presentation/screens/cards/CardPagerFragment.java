/*
 * Shows the category's cards as a horizontally paged ViewPager with a "position of total" label.
 * The layout binding is inflated once and kept, so detaching and re-attaching the fragment reuses
 * the same view. The activity must attach the fragment before calling setCardViewData, which
 * rebuilds the pager from the screen width with a fresh adapter and listeners each time. A tap
 * reported by the adapter opens the definition screen, and a tap on the dialect container opens
 * the dialect screen.
 */
package com.beldario.wordfinder.presentation.screens.cards;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.FragmentPagerCardsBinding;
import com.beldario.wordfinder.presentation.adapters.CardsPager;
import com.beldario.wordfinder.presentation.screens.DefinitionSelectionActivity;
import com.beldario.wordfinder.presentation.screens.DialectsActivity;

public class CardPagerFragment extends Fragment {

    private FragmentPagerCardsBinding binding;

    private CardsPager adapter;

    public static CardPagerFragment newInstance() {
        return new CardPagerFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The fragment is detached and attached repeatedly, and keeping the first binding means
        // later calls return the same root, so the pager set up on it keeps its adapter.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_pager_cards, container, false);
            // With clipping off, the edges of the neighbouring pages show inside the padding that
            // initViewPager adds later.
            binding.vpCards.setClipToPadding(false);
        }
        return binding.getRoot();
    }

    private void initViewPager() {

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;

        // For a 1080 px wide screen the vertical margin is (int) 43.2 = 43, the horizontal margin
        // is (int) 81.0 = 81, and the page size is 1080 - 2 * 81 = 918.
        int marginVertical = getMarginVertical(screenWidth);
        int marginHorizontal = getMarginHorizontal(screenWidth);
        int pageSize = getPageSize(screenWidth, marginHorizontal);

        // The vertical margin is used both as the gap between pages and as the top and bottom
        // padding.
        binding.vpCards.setPageMargin(marginVertical);
        binding.vpCards.setPadding(marginHorizontal, marginVertical, marginHorizontal, marginVertical);
        adapter = new CardsPager(getActivity(), pageSize);
        binding.vpCards.setAdapter(adapter);
        adapter.setListener(wordId -> {
            navigateToDefinitionSelectionActivity(wordId);
        });
        // Each call sets the pager up anew, so the listener of an earlier call is dropped first.
        binding.vpCards.clearOnPageChangeListeners();
        binding.vpCards.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 of 12 cards reads "1 of 12".
                binding.tvPagePosition.setText(position + 1 + " of " + adapter.getCardData().getCardsData().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.llDialectContainer.setOnClickListener(v -> {
            navigateToDialectScreen();
        });
    }

    private int getPageSize(int screenWidth, int marginHorizontal) {
        return screenWidth - marginHorizontal * 2;
    }

    private int getMarginVertical(int screenWidth) {
        return (int) (screenWidth * 0.04f);
    }

    private int getMarginHorizontal(int screenWidth) {
        return (int) (screenWidth * 0.075f);
    }


    /**
     * Receives the word id that the adapter reports for the related terms, and sends it as the
     * "wordID" extra.
     */
    private void navigateToDefinitionSelectionActivity(int wordID) {
        Intent i = new Intent(getActivity(), DefinitionSelectionActivity.class);
        i.putExtra("wordID", wordID);
        startActivity(i);
    }

    public void navigateToDialectScreen() {
        startActivity(new Intent(getActivity(), DialectsActivity.class));
    }

    public void openCardDetails(int position) {
        binding.vpCards.setCurrentItem(position, true);
    }

    public void setCardViewData(CardViewData data) {
        // A new adapter starts on page 0, which is why the label is reset to "1 of" here.
        // initViewPager always assigns the adapter, so the check passes once the binding exists.
        initViewPager();
        if (adapter != null) {
            binding.tvPagePosition.setText("1 of " + data.getCardsData().size());
            adapter.setCardData(data);
        }
    }
}
