package com.wellenor.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;

import app.binding.OnboardingPagerBinding;

import adapter.IntroAdapter;

import base.FragmentHost;

public class Help extends FragmentHost {

    private OnboardingPagerBinding binding;

    @Override
    @TargetApi(11)
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_help);
        setupViews();
    }

    private void setupViews() {

        binding.openButton.setOnClickListener(this:: onOpenClick);
        // The pager has 6 pages.
        binding.viewPager.setAdapter(new IntroAdapter(this, 6));
        binding.indicator.setViewPager2(binding.viewPager);
    }

    private void onOpenClick(View view) {

        finishOnboarding();
    }

    public void finishOnboarding() {

        // With "enterApp" set, EsiaAuth skips the intro on its next start and goes straight to the
        // update check.
        appHelper.putBoolean("enterApp", true);
        onBackPressed();
    }
}
