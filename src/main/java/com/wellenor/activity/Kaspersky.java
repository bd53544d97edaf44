/*
 * Shows three tabs over a ViewPager2. The adapter supplies the pages, and TabLayoutMediator links
 * the tab strip to the pager, calling configureTab for each position. configureTab labels
 * positions 0 to 2 with the key, instruction and kids-safety strings.
 */
package com.wellenor.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.wellenor.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.binding.MainTabsBinding;

import adapter.KasperskyAdapter;

import base.BaseActivity;

public class Kaspersky extends BaseActivity {

    private MainTabsBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_kaspersky);

        binding.pager.setAdapter(new KasperskyAdapter(this));
        setupToolbar(binding.toolbarBinding);

        new TabLayoutMediator(binding.tabLayout, binding.pager, this:: configureTab).attach();
    }

    private void configureTab(TabLayout.Tab tab, int position) {

        TextView customTabText = LayoutInflater.from(this).inflate(R.layout.tab_test_view, null).findViewById(R.id.text);

        int labelId;

        // Positions above 2 return early and leave the tab without a label.
        if (position == 0) labelId = R.string.kaspersky_tab_key;
        else if (position == 1) labelId = R.string.kaspersky_tab_instruction;
        else if (position == 2) labelId = R.string.kaspersky_tab_kids_safety;
        else return;

        tab.setText(getString(labelId));
    }
}
