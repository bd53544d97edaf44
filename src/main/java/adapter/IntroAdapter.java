/*
 * Fills a ViewPager2 with pageCount HelpPage fragments, each built from its own index from 0 to
 * pageCount - 1.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.wellenor.fragment.HelpPage;

/**
 * Pages of the introduction: one HelpPage for each page index.
 */
public class IntroAdapter extends FragmentStateAdapter {

    /**
     * Fixed when the adapter is built; 0 gives an empty pager.
     */
    private final int pageCount;

    public IntroAdapter(FragmentActivity activity, int pageCount) {
        super(activity);
        this.pageCount = pageCount;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return HelpPage.newInstance(position);
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }
}
