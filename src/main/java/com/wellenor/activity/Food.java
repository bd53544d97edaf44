/*
 * Hosts the food screen, titled with the selected child's name. Back presses go to the fragment
 * first and fall back to the default only when the fragment does not handle them.
 */
package com.wellenor.activity;

import android.os.Bundle;

import com.wellenor.fragment.FoodFragment;

import base.ContainerActivity;

public class Food extends ContainerActivity<FoodFragment> {

    private final String hashKey = "FOOD_SERVICE_KEY_PLACEHOLDER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        showFragment(new FoodFragment(), getIntent().getStringExtra("selected_child_name"));
    }

    @Override
    public void onBackPressed() {
        if (!fragment.handleBackPressed()) {
            super.onBackPressed();
        }
    }
}
