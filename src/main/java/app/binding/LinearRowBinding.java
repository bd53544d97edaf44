/*
 * Abstract binding that stores a title text, a subtitle text and a row layout once, in the
 * constructor, for a concrete subclass.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class LinearRowBinding extends ViewDataBinding {

    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final LinearLayoutCompat buttonRow;

    /**
     * The layout arrives between the two texts but is stored as buttonRow. The two texts share a
     * type, so position alone decides which becomes the title and which the subtitle.
     */
    protected LinearRowBinding(Object bindingComponent, View root, int localFieldCount,
                               AppCompatTextView titleText,
                               LinearLayoutCompat linearLayout,
                               AppCompatTextView subtitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.buttonRow  = linearLayout;
        this.subtitleText = subtitleText;
    }

}
