/*
 * Sets up the fragment-container layout with an action bar that shows its own title, caches the
 * FragmentManager, and overrides back. The subclasses push fragments onto the back stack
 * themselves, and onBackPressed counts those entries.
 */
package base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.wellenor.R;

import app.binding.FragmentContainerBinding;

/**
 * An activity that steps through several fragments in one container under the common toolbar.
 * The subclasses keep the fragment shown and the one before it, and set the action bar's title
 * as they go; it starts with getScreenTitle.
 *
 * Back pops the back stack down to its first entry, the subclass's root screen, and leaves the
 * activity from there.
 */
public class ToolbarActivity extends BaseActivity {

    protected FragmentContainerBinding binding;
    /**
     * Cached in onCreate; it is null before then.
     */
    protected FragmentManager fragmentManager;
    /**
     * Not assigned here; the subclasses keep both fields up to date.
     */
    protected Fragment currentFragment;
    protected Fragment previousFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_fragment);
        fragmentManager = getSupportFragmentManager();

        // Passes true, unlike the other base activities, so the action bar itself shows the title.
        setupToolbar(binding.toolbar.toolbar, true);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // getScreenTitle is called inside onCreate, so an override must not depend on fields
            // that are set after super.onCreate.
            actionBar.setTitle(getScreenTitle());
        }
    }

    /**
     * The title of the root screen: the activity's label.
     */
    public String getScreenTitle() {
        return getTitle().toString();
    }

    @Override
    public void onBackPressed() {
        // With three entries, back pops one. With one entry, popping would empty the container, so
        // the activity finishes instead; zero entries also finish it.
        if (fragmentManager.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
