/*
 * Shows a static dialects screen; the binding receives the activity so the layout can call
 * onArrowBackClicked, which closes it.
 */
package com.beldario.wordfinder.presentation.screens;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.beldario.wordfinder.R;
import com.beldario.wordfinder.databinding.ActivityDialectsBinding;

public class DialectsActivity extends AppCompatActivity {

    private ActivityDialectsBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dialects);
        binding.setView(this);
    }

    /**
     * Called from the layout through the bound view reference, not from a listener set in code.
     */
    public void onArrowBackClicked() {
        finish();
    }
}
