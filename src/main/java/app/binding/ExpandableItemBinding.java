/*
 * Holds fixed references to the views of an expandable list item, so callers can reach the header,
 * arrow, collapsible section, rows and texts without looking views up. A concrete subclass maps
 * the inflated layout and passes each view into the constructor, which only stores them. The
 * subclass also implements the two height setters, while the getters here return the stored
 * Integer values unchanged.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Base binding for an expandable item with a header row and seven status rows. Each row is its own
 * SubcategoryItemBindingBase.
 */
public abstract class ExpandableItemBinding extends ViewDataBinding {

    public final SubcategoryItemBindingBase headerRow;

    public final AppCompatImageView arrowImage;

    public final ExpandableLayout expandableLayout;

    public final SubcategoryItemBindingBase itemOne;
    public final SubcategoryItemBindingBase itemTwo;
    public final AppCompatTextView titleText;


    public final SubcategoryItemBindingBase itemThree;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView detailText;

    public final AppCompatTextView footerText;

    public final SubcategoryItemBindingBase itemFour;

    public final SubcategoryItemBindingBase itemFive;
    public final SubcategoryItemBindingBase itemSix;
    public final SubcategoryItemBindingBase itemSeven;
    public final AppCompatTextView valueText;
    public final ConstraintLayout rootLayout;

    /**
     * Boxed, so an unassigned height reads as null rather than 0. The getters return these fields
     * as they are, so callers must handle null before unboxing.
     */
    protected Integer expandedHeight;
    protected Integer collapsedHeight;

    /**
     * Arguments are matched by position, and several share a type: eight
     * SubcategoryItemBindingBase and five AppCompatTextView. Swapping two of them still compiles
     * but wires the wrong view to a field, so the subclass must pass them in exactly this order.
     */
    protected ExpandableItemBinding(Object bindingComponent, View root, int localFieldCount,
                                    SubcategoryItemBindingBase headerRow,
                                    AppCompatImageView arrowImage,
                                    ExpandableLayout expandableLayout,
                                    SubcategoryItemBindingBase itemOne,
                                    SubcategoryItemBindingBase itemTwo,
                                    AppCompatTextView titleText,
                                    SubcategoryItemBindingBase itemThree,
                                    AppCompatTextView subtitleText,
                                    AppCompatTextView detailText,
                                    AppCompatTextView footerText,
                                    SubcategoryItemBindingBase itemFour,
                                    SubcategoryItemBindingBase itemFive,
                                    SubcategoryItemBindingBase itemSix,
                                    SubcategoryItemBindingBase itemSeven,
                                    AppCompatTextView valueText,
                                    ConstraintLayout rootLayout
    ) {
        // localFieldCount tells ViewDataBinding how many observable slots the subclass will use;
        // this class registers none itself.
        super(bindingComponent, root, localFieldCount);
        this.headerRow = headerRow;
        this.arrowImage = arrowImage;
        this.expandableLayout = expandableLayout;
        this.itemOne = itemOne;
        this.itemTwo = itemTwo;
        this.titleText = titleText;
        this.itemThree = itemThree;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.itemFour = itemFour;
        this.itemFive = itemFive;
        this.itemSix = itemSix;
        this.itemSeven = itemSeven;
        this.valueText = valueText;
        this.rootLayout = rootLayout;

    }

    /**
     * Implemented by the concrete binding. The matching getters only read the protected fields, so
     * they reflect whatever that implementation stores there.
     */
    public abstract void setExpandedHeight(Integer expandedHeight);
    public abstract void setCollapsedHeight(Integer collapsedHeight);

    public Integer getExpandedHeight() {
        return expandedHeight;
    }
    public Integer getCollapsedHeight() {
        return collapsedHeight;
    }
}
