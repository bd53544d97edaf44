/*
 * Fills a ViewPager2 with three fixed pages chosen by position, creating a new fragment each time
 * the pager asks.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.wellenor.fragment.kaspersky.KasperskyInstructionsFragment;
import com.wellenor.fragment.kaspersky.KasperskyKeyFragment;
import com.wellenor.fragment.kaspersky.KasperskySafetyKidsFragment;

/**
 * The three pages of the Kaspersky screen: 0 the key, 1 the instructions, 2 the kids safety.
 */
public class KasperskyAdapter extends FragmentStateAdapter {

    public KasperskyAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 1 or 2, including 0, gets the key page, so an out-of-range index
        // never throws here.
        switch (position) {
            case 1:
                return new KasperskyInstructionsFragment();
            case 2:
                return new KasperskySafetyKidsFragment();
            default:
                return new KasperskyKeyFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Matches the cases in createFragment; a larger count would add more key pages.
        return 3;
    }
}
