/*
 * Shows the cards in a three-column grid and passes the position of a tapped card to the activity
 * through CardsFragmentCommunicator. The binding and the adapter are created on the first view
 * creation and reused on every re-attach.
 */
package com.beldario.wordfinder.presentation.screens.cards;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.FragmentListCardsBinding;
import com.beldario.wordfinder.presentation.adapters.CardsAdapter;

public class CardsListFragment extends Fragment {

    private FragmentListCardsBinding binding;

    private CardsAdapter adapter;
    private CardsFragmentCommunicator communicator;

    public static CardsListFragment newInstance() {
        return new CardsListFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_list_cards, container, false);
            initAdapter();
        }
        return binding.getRoot();
    }

    private void initAdapter() {

        binding.rvCards.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        adapter = new CardsAdapter();
        // The communicator is read when a tap happens, so it must be set before the first tap; the
        // activity sets it in initFragments.
        adapter.setListener(position -> {
            communicator.onCardItemClicked(position);
        });
        binding.rvCards.setAdapter(adapter);
    }

    public void setCommunicator(CardsFragmentCommunicator communicator) {
        this.communicator = communicator;
    }

    public void setCardViewData(CardViewData data) {
        // Before the first onCreateView there is no adapter and the data is ignored, so callers
        // attach the fragment first.
        if (adapter != null) {
            adapter.setCardData(data);
        }
    }

    public interface CardsFragmentCommunicator {
        void onCardItemClicked(int position);
    }
}
