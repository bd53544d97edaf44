/*
 * Abstract LinearLayout whose subclasses return the child view for a given position; it offers
 * only the constructor used for XML inflation.
 */
package app.ui2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public abstract class CustomLinearLayout extends LinearLayout {
    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract View getItemView(int position);

}
