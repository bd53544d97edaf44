/*
 * Hosts the feedback screens in one container and stacks them as back-stack entries named with
 * their toolbar titles. openScreen adds the list (0), details (1), create (2), finalize (3) or
 * history (4) fragment and hides the one below it. FeedbackItemViewModel holds the selected item,
 * whose title names screens 1, 3 and 4. onBackStackChanged keeps the toolbar title on the top
 * entry's name and clears the selection when one entry remains, and close pops back to that first
 * entry.
 */
package com.wellenor.activity;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.wellenor.R;
import com.wellenor.fragment.feedback.FeedbackCreateFragment;
import com.wellenor.fragment.feedback.FeedbackDetailsFragment;
import com.wellenor.fragment.feedback.FeedbackFinalizeFragment;
import com.wellenor.fragment.feedback.FeedbackHistoryFragment;
import com.wellenor.fragment.feedback.FeedbackListFragment;
import com.wellenor.fragment.feedback.FeedbackListener;
import com.wellenor.model.feedback.FeedbackItemPassport;
import com.wellenor.model.feedback.FeedbackListItem;

import viewmodel.FeedbackItemViewModel;

import base.ToolbarActivity;

public class Feedback extends ToolbarActivity implements FeedbackListener, FragmentManager.OnBackStackChangedListener {

    private FeedbackItemViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Scoped to this activity through ViewModelProvider, so the selected item survives a
        // rotation.
        viewModel = new ViewModelProvider(this).get(FeedbackItemViewModel.class);

        fragmentManager.addOnBackStackChangedListener(this);
        // The tech-support extra starts on the create screen (type 2). Otherwise the list (type 0)
        // is shown. A create from saved state (a rotation) keeps the restored screens and back
        // stack, and takes the title from them.
        if (savedInstanceState == null) {
            navigate(getIntent().getBooleanExtra("techSupport", false) ? 2 : 0);
        } else {
            onBackStackChanged();
        }
    }

    @Override
    public void navigate(int type) {

        openScreen(type, null, null);
    }

    @Override
    public void openScreen(int type, String title, Bundle bundle) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // previousFragment is read from getFragments at index count−1, which matches the fragment
        // below only while each entry added exactly one fragment, in order. With entries for list
        // and details, the count is 2 and index 1 is the details fragment.
        int backStackCount = fragmentManager.getBackStackEntryCount();

        // With no entries, previousFragment keeps its earlier value, which may be null, and only
        // case 2 checks for null before hiding.
        if (backStackCount > 0)
            previousFragment = fragmentManager.getFragments().get(backStackCount - 1);

        switch (type) {

            case 0:
                currentFragment = FeedbackListFragment.newInstance();
                // The list entry takes the activity's own screen title as its name and hides
                // nothing.
                transaction.add(R.id.fragment_container, currentFragment).addToBackStack(getScreenTitle());
                break;
            case 1:
                currentFragment = FeedbackDetailsFragment.newInstance();
                transaction.add(R.id.fragment_container, currentFragment).hide(previousFragment).addToBackStack(getSelectedItemTitle());
                break;
            case 2:
                currentFragment = FeedbackCreateFragment.newInstance();
                transaction.add(R.id.fragment_container, currentFragment);
                if (previousFragment != null)
                    transaction.hide(previousFragment);

                transaction.addToBackStack(getString(R.string.new_inversion));
                break;
            case 3://FINALIZE
                currentFragment = FeedbackFinalizeFragment.newInstance();
                transaction.add(R.id.fragment_container, currentFragment).hide(previousFragment).addToBackStack(getSelectedItemTitle());
                break;
            case 4://Feedback HISTORY
                currentFragment = FeedbackHistoryFragment.newInstance();
                transaction.add(R.id.fragment_container, currentFragment).hide(previousFragment).addToBackStack(getSelectedItemTitle());
                break;
        }

        // Arguments are set before commit, so they are in place when the fragment is created.
        if (bundle != null) currentFragment.setArguments(bundle);
        transaction.commit();
    }

    public String getSelectedItemTitle() {

        // A selection that is not a FeedbackListItem is cast to FeedbackItemPassport. No selection
        // gives an empty title.
        Object selectedItem = viewModel.selectedItem.getValue();
        if (selectedItem == null) return "";
        else return selectedItem instanceof FeedbackListItem ? ((FeedbackListItem) selectedItem).getTitle() : ((FeedbackItemPassport) selectedItem).getTitle();
    }

    @Override
    public void close() {
        // Pops until one entry remains, which is the list or, when started from tech support, the
        // create screen. With one entry or none, nothing happens.
        while (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStackImmediate();
        }
    }

    @Override
    public void onBackStackChanged() {

        int backStackCount = fragmentManager.getBackStackEntryCount();

        // Back at a single entry, the selection is cleared, so getSelectedItemTitle returns ""
        // until a new item is chosen.
        if (backStackCount == 1) {

            viewModel.selectedItem.setValue(null);
        }

        ActionBar toolbar = getSupportActionBar();

        if (toolbar != null) {

            // Example: after the list and then the details for item "A", the count is 2 and the
            // title is "A". Popping back gives a count of 1 and the list entry's name.
            toolbar.setTitle(backStackCount == 0 ? getScreenTitle() : fragmentManager.getBackStackEntryAt(backStackCount - 1).getName());
        }
    }
}
