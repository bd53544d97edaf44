/*
 * A plain ArrayAdapter of strings. ArrayAdapter shows each item's toString in the layout's root
 * TextView and throws at bind time if that root is not a TextView.
 */
package spinner;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The adapter of the app's spinners (subjects, periods, feedback rubrics): plain text items laid
 * out with the given item layout, whose root is a TextView.
 */
public class SpinnerArrayAdapter extends ArrayAdapter<String> {

    public SpinnerArrayAdapter(Context context, int layout, List<String> items) {
        super(context, layout, items);
    }
}
