/*
 * Shows the basics categories as a three-column grid and opens a cards screen for the tapped
 * category. onCreate builds the binding and adapter first. It then obtains the view model through
 * a factory that wraps a file-backed categories repository. Next it subscribes the adapter to the
 * image-path and category LiveData, and only after that starts both loads, so results that arrive
 * later still reach the adapter.
 */
package com.beldario.wordfinder.presentation.screens.learnTheBasics;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.ActivityLearnTheBasicsBinding;
import com.beldario.wordfinder.persistence.FileManager;
import com.beldario.wordfinder.persistence.repositories.CategoriesRepository;
import com.beldario.wordfinder.presentation.adapters.CategoriesAdapter;
import com.beldario.wordfinder.presentation.screens.cards.CardsActivity;

public class LearnTheBasicsActivity extends AppCompatActivity {

    private ActivityLearnTheBasicsBinding binding;
    private CategoriesAdapter adapter;
    private LearnTheBasicsFactory factory;
    private LearnTheBasicsViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_learn_the_basics);
        binding.setActivity(this);
        initAdapter();
        factory = new LearnTheBasicsFactory(new CategoriesRepository(new FileManager(this)));
        // ViewModelProviders keeps the view model across configuration changes, so the factory is
        // used only when this activity has no instance yet.
        viewModel = ViewModelProviders.of(this, factory).get(LearnTheBasicsViewModel.class);
        viewModel.getImages().observe(this, paths -> adapter.setImagesPaths(paths));
        viewModel.getCategoriesData().observe(this, categories -> adapter.setLtbCategories(categories));
        // getImages and getCategoriesData must run before these loads, because the view model
        // creates its LiveData lazily inside those getters.
        viewModel.loadCategoriesImages();
        viewModel.loadCategoriesData();
    }

    private void initAdapter() {
        binding.rvCategories.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new CategoriesAdapter();
        // The tapped item's position, category ID and title travel to CardsActivity as intent
        // extras under these exact keys.
        adapter.setListener((position, categoryId, categoryTitle) -> {
            Intent intent = new Intent(LearnTheBasicsActivity.this, CardsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("categoryId", categoryId);
            intent.putExtra("categoryTitle", categoryTitle);
            startActivity(intent);
        });
        binding.rvCategories.setAdapter(adapter);
    }

    public void onArrowBackClicked() {
        finish();
    }
}
