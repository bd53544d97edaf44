/*
 * Shows settings as a stack of pages in one container, with the action bar title following the
 * page on top. onSettingSelected opens page 0 by replacing the container's content, and pages 1 to
 * 3 by adding them over the current page, which is hidden. Each step goes on the back stack under
 * the title that page should show. onBackStackChanged runs after each stack change, including a
 * back press, and resets currentFragment and the title from what is now on top.
 */
package com.wellenor.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellenor.R;
import com.wellenor.fragment.settings.SettingsFingerprintFragment;
import com.wellenor.fragment.settings.SettingsListener;
import com.wellenor.fragment.settings.SettingsMainFragment;
import com.wellenor.fragment.settings.SettingsPhonesFragment;
import com.wellenor.fragment.ttc.TTCSettingsFragment;

public class Settings extends base.ToolbarActivity implements SettingsListener, FragmentManager.OnBackStackChangedListener {
    @Override
    public void onSettingSelected(int item) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        switch (item) {
            // Page 0 replaces everything and is itself a back-stack entry named with the screen
            // title, so the stack holds one entry while the main page shows.
            case 0:
                currentFragment = SettingsMainFragment.newInstance();
                ft.replace(R.id.fragment_container, currentFragment).addToBackStack(getScreenTitle());
                break;
            case 1:
                // The hidden page stays attached with its view, so popping this entry undoes both
                // the add and the hide and shows that page again.
                previousFragment = currentFragment;
                currentFragment = SettingsPhonesFragment.newInstance();
                ft.add(R.id.fragment_container, currentFragment).hide(previousFragment).addToBackStack(getString(R.string.label_phone_numbers));
                break;
            case 2:
                previousFragment = currentFragment;
                currentFragment = TTCSettingsFragment.newInstance();
                ft.add(R.id.fragment_container, currentFragment).hide(previousFragment).addToBackStack(getString(R.string.label_ttc_settings));
                break;
            case 3:
                previousFragment = currentFragment;
                currentFragment = SettingsFingerprintFragment.newInstance();
                ft.add(R.id.fragment_container, currentFragment).hide(previousFragment).addToBackStack(getString(R.string.label_finger_settings));
                break;
        }

        // Any other item commits an empty transaction.
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager.addOnBackStackChangedListener(this);
        // A first create opens the main settings page. A create from saved state (a rotation)
        // keeps the restored pages and back stack, and takes the shown page and title from them.
        if (savedInstanceState == null) {
            onSettingSelected(0);
        } else {
            onBackStackChanged();
        }
    }

    @Override
    public void onBackStackChanged() {
        int n = fragmentManager.getBackStackEntryCount();
        // Back pops to the page below: it is the one the next row's screen hides.
        currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            // The top entry's name is the title: after the phone numbers page opens, n is 2 and
            // entry 1 carries the phone numbers label.
            supportActionBar.setTitle(n == 0 ? getScreenTitle() : fragmentManager.getBackStackEntryAt(n - 1).getName());
        }
    }
}
