/*
 * Shows a progress state while the dictionary is prepared, then switches to the main screen. The
 * view model gets a dictionary repository that combines the network Requests service, the
 * database, shared preferences and file storage. loadDictionary starts before the loading LiveData
 * is observed. This still works because LiveData hands its latest value to a new observer.
 */
package com.beldario.wordfinder.presentation.screens.loading;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.ActivityLoadingBinding;
import com.beldario.wordfinder.persistence.DatabaseManager;
import com.beldario.wordfinder.persistence.FileManager;
import com.beldario.wordfinder.persistence.SharedPreferencesManager;
import com.beldario.wordfinder.persistence.network.ApiService;
import com.beldario.wordfinder.persistence.network.Requests;
import com.beldario.wordfinder.persistence.repositories.DictionaryRepository;
import com.beldario.wordfinder.presentation.screens.MainActivity;

public class LoadingActivity extends AppCompatActivity {

    private ActivityLoadingBinding binding;
    private LoadingFactory factory;
    private LoadingViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_loading);
        // Progress starts on because the view model only ever posts false, once loading has ended.
        binding.setProgress(true);

        initViewModel();
        viewModel.loadDictionary();
        viewModel.getLoading().observe(this, isLoading -> {
            binding.setProgress(isLoading);
            if (!isLoading) {
                binding.tvLoading.setVisibility(View.GONE);
                openMainActivity();
            }
        });
    }

    private void initViewModel() {
        Requests requests = ApiService.getService().create(Requests.class);
        factory = new LoadingFactory(new DictionaryRepository(requests, DatabaseManager.getInstance(this),
                new SharedPreferencesManager(this), new FileManager(this)));
        viewModel = ViewModelProviders.of(this, factory).get(LoadingViewModel.class);
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen so Back from MainActivity does not return to the loading
        // view.
        finish();
    }
}
