/*
 * Declares the binding for the main menu screen. Its views are a navigation bar, five menu items
 * each bound through its own ExclamationBaseBinding, a loading bar and a content area. A generated
 * subclass implements the abstract setters that bind an activity and a view model.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import com.wellenor.activity.MainMenu;

import viewmodel.MainMenuViewModel;

public abstract class MainMenuBinding extends ViewDataBinding {

    // views
    public final LinearLayoutCompat navigationBar;
    /**
     * Each menu item is a child binding rather than a plain view, so its views and variables are
     * reached through that binding.
     */
    public final ExclamationBaseBinding menuItemOne;
    public final ExclamationBaseBinding menuItemTwo;
    public final ExclamationBaseBinding menuItemThree;
    public final ExclamationBaseBinding menuItemFour;
    public final ExclamationBaseBinding menuItemFive;
    public final ProgressBar loadingBar;
    public final RelativeLayout contentLayout;
    // variables
    protected MainMenu activity;
    protected MainMenuViewModel viewModel;

    protected MainMenuBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayoutCompat navigationBar
        , ExclamationBaseBinding menuItemOne
        , ExclamationBaseBinding menuItemTwo
        , ExclamationBaseBinding menuItemThree
        , ExclamationBaseBinding menuItemFour
        , ExclamationBaseBinding menuItemFive
        , ProgressBar loadingBar
        , RelativeLayout contentLayout
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.navigationBar = navigationBar;
        this.menuItemOne = menuItemOne;
        this.menuItemTwo = menuItemTwo;
        this.menuItemThree = menuItemThree;
        this.menuItemFour = menuItemFour;
        this.menuItemFive = menuItemFive;
        this.loadingBar = loadingBar;
        this.contentLayout = contentLayout;
    }
    /**
     * Implemented by the generated subclass, which stores the value in the matching protected
     * field and binds it.
     */
    public abstract void setViewModel(MainMenuViewModel viewModel);
    public abstract void setActivity(MainMenu activity);
}
