/*
 * Inflates the plain fragment-container layout, points the common toolbar at it, and lets callers
 * swap the one fragment it shows.
 */
package base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.wellenor.R;

import app.binding.FragmentContainerBinding;
import app.binding.ToolbarBinding;

/**
 * Shows one fragment of type F under the common toolbar, which carries the activity's title.
 * The layout is bound in onCreate, so binding is ready once super.onCreate has returned.
 */
public class SingleFragmentActivity<F extends Fragment> extends BaseActivity {

    protected FragmentContainerBinding binding;
    protected F fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_fragment);
        setToolbar(binding.toolbar);
    }

    /**
     * onCreate goes through this method, so a subclass can override it to change how the toolbar
     * is set up.
     */
    public void setToolbar(ToolbarBinding toolbar) {
        setupToolbar(toolbar);
    }

    /**
     * Puts the fragment into the container in place of any earlier one.
     */
    public void setFragment(F fragment) {
        this.fragment = fragment;
        // Adds no back-stack entry, and commit runs later, so the new fragment is not yet attached
        // when this method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
