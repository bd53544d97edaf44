/*
 * Abstract binding for a map screen that keeps final references to a MapView, its container, two
 * progress bars, an action button, an image, a content layout and a title text. The concrete
 * subclass passes those views to the constructor and implements the setters for the view model and
 * the fragment. Those two values are kept in protected fields for the subclass's bindings to read.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.wellenor.fragment.geolocation.GeolocationMapFragment;
import com.yandex.mapkit.mapview.MapView;

import viewmodel.GeolocationMapViewModel;

public abstract class GeolocationMapBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    public final RelativeLayout mapContainer;
    public final ProgressBar loadingProgress;
    public final MapView mapView;
    public final AppCompatButton actionButton;
    public final AppCompatImageView imageView;
    public final ConstraintLayout contentLayout;
    public final AppCompatTextView titleText;

    /**
     * Nothing in this class assigns or reads these fields; they are left to the subclass setters.
     */
    protected GeolocationMapViewModel viewModel;
    protected GeolocationMapFragment fragment;

    /**
     * Parameter order differs from field order, and progressBar and loadingProgress are both
     * ProgressBar, so only position tells them apart. The second view argument becomes progressBar
     * and the sixth becomes loadingProgress.
     */
    protected GeolocationMapBinding(Object bindingComponent, View root, int localFieldCount,
                                    RelativeLayout mapContainer,
                                    ProgressBar progressBar,
                                    MapView mapView,
                                    AppCompatButton actionButton, AppCompatImageView imageView,
                                    ProgressBar loadingProgress, ConstraintLayout contentLayout,
                                    AppCompatTextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mapContainer = mapContainer;
        this.progressBar = progressBar;
        this.mapView = mapView;
        this.actionButton = actionButton;
        this.imageView = imageView;
        this.loadingProgress = loadingProgress;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    public abstract void setViewModel(GeolocationMapViewModel viewModel);

    public abstract void setFragment(GeolocationMapFragment fragment);

}
