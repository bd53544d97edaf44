/*
 * Runs a three-step map feature in one container: agreement (0), pass entry (1) and map (2).
 * navigate replaces the current fragment and sets the toolbar title that matches the step. Leaving
 * spectator mode on the map is handled as a back press.
 */
package com.wellenor.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;

import com.wellenor.R;
import com.wellenor.fragment.geolocation.GeolocationAgreementFragment;
import com.wellenor.fragment.geolocation.GeolocationEnterPassFragment;
import com.wellenor.fragment.geolocation.GeolocationMapFragment;
import com.wellenor.fragment.geolocation.GeolocationMapListener;

import base.ToolbarActivity;

public class Geolocation extends ToolbarActivity implements GeolocationMapListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The "type" extra chooses the starting step, defaulting to 0, the agreement. A create
        // from saved state (a rotation) keeps the restored step and takes its title.
        if (savedInstanceState == null) {
            navigate(getIntent().getIntExtra("type", 0));
        } else {
            getSupportActionBar().setTitle(fragmentManager.findFragmentById(R.id.fragment_container) instanceof GeolocationEnterPassFragment ? R.string.label_map_activation : R.string.label_map);
        }
    }

    @Override
    public void navigate(int step) {

        String title = null;
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // A step outside 0 to 2 leaves currentFragment as it was and the title null.
        switch (step) {

            case 0:
                currentFragment = GeolocationAgreementFragment.newInstance();
                title = getString(R.string.label_map);
                break;
            case 1:
                currentFragment = GeolocationEnterPassFragment.newInstance();
                title = getString(R.string.label_map_activation);
                break;
            case 2:
                currentFragment = GeolocationMapFragment.newInstance();
                title = getString(R.string.label_map);
                break;
        }

        // replace is used without addToBackStack, so the container holds only the current step and
        // earlier steps are not kept behind it.
        transaction.replace(R.id.fragment_container, currentFragment).commit();

        ActionBar toolbar = getSupportActionBar();

        if (toolbar != null) {

            toolbar.setTitle(title);
        }
    }

    @Override
    public void onSpectatorModeLeft() {
        // Handled exactly as a back press on this activity.
        onBackPressed();
    }
}
