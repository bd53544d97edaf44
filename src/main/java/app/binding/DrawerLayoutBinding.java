/*
 * Exposes a navigation drawer layout, its NavigationView and the nested binding of the included
 * app bar layout, so callers reach the app bar's views through includeContent instead of looking
 * them up by id. It declares no variables, so the constructor is the only place that assigns
 * state.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class DrawerLayoutBinding extends ViewDataBinding {

    @NonNull
    public final AppBarMainBinding includeContent;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final NavigationView navigationView;

    protected DrawerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppBarMainBinding includeContent
        , DrawerLayout drawerLayout
        , NavigationView navigationView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.includeContent = includeContent;
        this.drawerLayout = drawerLayout;
        this.navigationView = navigationView;
    }
}
