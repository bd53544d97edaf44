/*
 * Inflates the layout with a named toolbar, sets up its title line, and swaps the single fragment
 * shown each time showFragment is called. The subtitle line and the fragment field are updated
 * together with each swap.
 */
package base;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.wellenor.R;

import app.binding.AbstractFragmentBinding;

/**
 * Shows one fragment of type F under a toolbar with two lines: the activity's title and, below
 * it, a subtitle such as the selected child's name.
 */
public class ContainerActivity<F extends Fragment> extends BaseActivity {

    protected AbstractFragmentBinding binding;
    protected F fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_single_fragment_named);
        // Passes false to hide the action bar's own title, because titleTv shows it.
        setupToolbar(binding.toolbar.toolbar, false);
        binding.toolbar.titleTv.setText(getTitle());
    }

    /**
     * Puts the fragment into the container and shows the subtitle; a null subtitle leaves the
     * second line empty.
     */
    public void showFragment(F fragment, String subtitle) {
        // Kept so that subclasses can reach the fragment currently shown.
        this.fragment = fragment;
        binding.toolbar.titleScrollTv.setText(subtitle);
        // The transaction is not added to the back stack, so back never returns to a replaced
        // fragment. commit runs asynchronously and must be called before the activity saves its
        // state.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }
}
