/*
 * Lists saved favorite definitions and reloads them each time the fragment resumes, so changes
 * made on the definition screen appear on return. A tap opens WordDefinitionActivity for the
 * item's definition ID. A long tap deletes that favorite from the database and gives the adapter
 * fresh data. newInstance hands out one cached instance.
 */
package com.beldario.wordfinder.presentation.screens;

import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.FragmentFavoritesBinding;
import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.presentation.adapters.FavoriteListAdapter;

public class FavoritesFragment extends Fragment {

    private FragmentFavoritesBinding binding;
    private DatabaseManager model;

    private static FavoritesFragment fragment;

    public static FavoritesFragment newInstance() {

        if(fragment == null) {
            fragment = new FavoritesFragment();
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_favorites, container, false);
        model = DatabaseManager.getInstance(getActivity());
        return binding.getRoot();
    }

    /**
     * Reloading here rather than in onCreateView picks up favorites added or removed in
     * WordDefinitionActivity while this screen was hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        listFavorites();
    }

    public void listFavorites() {
        Cursor cursor = model.fetchFavorites();
        // The activity manages this cursor's lifecycle; the adapter gets its own cursor from a
        // second fetchFavorites call.
        getActivity().startManagingCursor(cursor);
        final FavoriteListAdapter adapter = new FavoriteListAdapter(getActivity());
        adapter.setData(model.fetchFavorites());
        adapter.setItemClickListener(new FavoriteListAdapter.OnItemClickListener() {
            @Override
            public void onItemClicked(int position, int itemID) {
                Intent i = new Intent(getActivity(), WordDefinitionActivity.class);
                i.putExtra("definitionID", itemID);
                startActivity(i);
            }

            @Override
            public boolean onLongItemClicked(int itemID) {
                // The removal is written to the database first, then a fresh query goes to the
                // adapter so the deleted row drops out.
                model.removeFavorite(itemID);
                adapter.notifyDataSetChanged();
                adapter.setData(model.fetchFavorites());
                return true;
            }
        });
        binding.favoritesList.setAdapter(adapter);
    }
}
