/*
 * Shows a six-page onboarding pager with a page indicator. The back button marks onboarding as
 * done by saving enterApp as true, then leaves through onBackPressed.
 */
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

        binding.backButton.setOnClickListener(this:: onOpenClick);
        binding.pager.setAdapter(new IntroAdapter(this, 6));
        binding.pageIndicator.setViewPager2(binding.pager);
    }

    private void onOpenClick(View view) {

        finishOnboarding();
    }

    public void finishOnboarding() {

        // Saved before leaving, so the enterApp check sees the flag on the next start.
        helper.saveBoolean("enterApp", true);
        onBackPressed();
    }
}
