/*
 * Shows the TTC main page and, from it, the TTC settings page in one container, with the action
 * bar title taken from the top back-stack entry. Page 1 replaces the main page and hides it, under
 * the settings title. Popping that entry brings the main page back, and the listener then resets
 * the title.
 */
package com.wellenor.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellenor.R;
import com.wellenor.fragment.settings.SettingsListener;
import com.wellenor.fragment.ttc.TTCMainFragment;
import com.wellenor.fragment.ttc.TTCSettingsFragment;

public class TTC extends base.ToolbarActivity implements SettingsListener, FragmentManager.OnBackStackChangedListener {
	@Override
	public void onSettingSelected(int item) {
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Items other than 0 and 1 commit an empty transaction.
		if (item == 0) {
			currentFragment = new TTCMainFragment();
			ft.replace(R.id.fragment_container, currentFragment).addToBackStack(getScreenTitle());
		} else if (item == 1) {
			previousFragment = currentFragment;
			currentFragment = TTCSettingsFragment.newInstance();
			ft.replace(R.id.fragment_container, currentFragment).hide(previousFragment)
				.addToBackStack(getString(R.string.label_ttc_settings));
		}
		ft.commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fragmentManager.addOnBackStackChangedListener(this);
		// A create from saved state (a rotation) keeps the restored pages and back stack, and takes
		// the shown page and title from them.
		if (savedInstanceState == null) {
			onSettingSelected(0);
		} else {
			currentFragment = fragmentManager.findFragmentById(R.id.fragment_container);
			onBackStackChanged();
		}
	}

	@Override
	public void onBackStackChanged() {
		// With no entries the screen title is used; otherwise the title is the name given to the
		// top entry in onSettingSelected.
		int n = fragmentManager.getBackStackEntryCount();
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			supportActionBar.setTitle(n == 0 ? getScreenTitle() : fragmentManager.getBackStackEntryAt(n - 1).getName());
		}
	}
}
