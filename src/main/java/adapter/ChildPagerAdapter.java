/*
 * Shows one MainMenuPage per ChildInfo in a ViewPager2, in list order, and passes each page its
 * index. When the adapter is attached to the pager's inner RecyclerView, it registers a
 * page-change callback on the pager. That callback stores every selected index, and
 * getSelectedPosition() returns it. Before the first selection the stored index is 0.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.wellenor.fragment.main.MainMenuPage;
import com.wellenor.model.bars_auth.ChildInfo;

import java.util.List;

/**
 * The child selector of the main menu: one MainMenuPage per child. It follows the pager it is
 * attached to, so getSelectedPosition() gives the page shown.
 */
public class ChildPagerAdapter extends FragmentStateAdapter {

    private final List<ChildInfo> children;
    private int selectedPosition;

    /**
     * Called by the pager on every page change, including ones made through setCurrentItem, and
     * keeps the index of the page shown.
     */
    private final ViewPager2.OnPageChangeCallback selectionTracker = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
        }
    };

    public ChildPagerAdapter(FragmentActivity activity, List<ChildInfo> children) {
        super(activity);
        this.children = children;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The list is the one handed in and is not copied, so this lookup and getItemCount both
        // see later changes to it.
        return MainMenuPage.newInstance(children.get(position), position);
    }

    @Override
    public int getItemCount() {
        return children.size();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // ViewPager2 holds its pages in an inner RecyclerView, so the pager is reached as that
        // view's parent; under any other parent no callback is registered and the position keeps
        // its last value.
        if (recyclerView.getParent() instanceof ViewPager2) {
            ((ViewPager2) recyclerView.getParent()).registerOnPageChangeCallback(selectionTracker);
        }
    }
}
