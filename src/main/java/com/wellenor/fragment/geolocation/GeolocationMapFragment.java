/*
 * Shows the last reported coordinates on a MapKit map and lets the user leave spectator mode. On
 * view creation it draws from the "mapinfo" cache while it is still valid, and fetches otherwise.
 * Each fetch saves the raw response as the new cache and then redraws from it through
 * loadCoordinates. A new placemark replaces any existing one at exactly the same point, and the
 * camera moves to it. The map view and MapKit follow the fragment's start and stop, and tapping a
 * placemark toggles its label.
 */
package com.wellenor.fragment.geolocation;

import map.PlacemarkData;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.R;
import com.wellenor.fragment.base.BaseFragment;
import com.wellenor.model.Cache;
import com.wellenor.model.geolocation.Coordinates;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.runtime.ui_view.ViewProvider;

import app.binding.GeolocationMapBinding;
import app.core.AppHelper;
import task.BarsTask;
import app.utils.DateUtils;
import viewmodel.GeolocationMapViewModel;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class GeolocationMapFragment extends BaseFragment implements MapObjectTapListener {
    private GeolocationMapBinding binding;
    private GeolocationMapViewModel viewModel;
    private GeolocationMapListener listener;

    /**
     * Placemarks added by this fragment, kept so that markers at a repeated point can be found and
     * removed.
     */
    private final List<PlacemarkMapObject> placemarks = new ArrayList<>();
    private MapObjectCollection mapObjects;
    private Cache cache;
    /**
     * Set at view creation and by loadData; stamped on each cache that fetchMapInfo saves.
     */
    private DateTime lastUpdate;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof GeolocationMapListener)) throw new IllegalStateException();
        listener = (GeolocationMapListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_geolocation_map, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        // MapKit is started before the map view, and onStop stops them in the reverse order.
        MapKitFactory.getInstance().onStart();
        binding.mapView.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        binding.mapView.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setFragment(this);
        binding.setLifecycleOwner(this);
        // Host-scoped, so loading and last-update text are shared with other screens of the same
        // host.
        viewModel = new ViewModelProvider(host).get(GeolocationMapViewModel.class);
        MapKitFactory.initialize(requireContext());
        binding.setViewModel(viewModel);
        // A dedicated collection keeps removals limited to placemarks created here.
        mapObjects = binding.mapView.getMap().getMapObjects().addCollection();
        // Loaded by key only; the child id is checked afterwards through isValidWithin.
        cache = cacheStore.load("mapinfo");
        lastUpdate = DateTime.now();
        // Cached coordinates are used only while the cache is valid for the selected child within
        // the given window; otherwise they are fetched.
        if(cache.isValidWithin(lastUpdate, apiClient.getSelectedChild().getId(), 900)) {
            loadCoordinates();
        } else {
            fetchMapInfo();
        }
    }

    public static GeolocationMapFragment newInstance() {
        return new GeolocationMapFragment();
    }

    /**
     * Moves the camera to the point at zoom 16 with a smooth two-unit animation. Spaces in the
     * title become line breaks, so "a b" is stored as "a\r\nb". The placemark is created with the
     * empty view, and its title is kept only in PlacemarkData for later taps.
     */
    private void addPlacemark(Point point, String title) {
        CameraPosition cameraPosition = new CameraPosition(point, 16f, 0f, 0f);
        binding.mapView.getMap().move(cameraPosition, new Animation(Animation.Type.SMOOTH, 2), null);
        String markerTitle = title.replace(" ", "\r\n");
        PlacemarkData data = new PlacemarkData(markerTitle);
        PlacemarkMapObject mark = mapObjects.addPlacemark(point, createMarkerView(""));
        mark.addTapListener(this);
        mark.setUserData(data);
        placemarks.add(mark);
    }

    private void updateMarker(String latitude, String longitude, String lastUpdate) {
        // Both strings must be non-empty; the non-short-circuit & gives the same result here. A
        // non-numeric value makes parseDouble throw, and loadCoordinates' catch then logs it.
        if (!latitude.isEmpty() & !longitude.isEmpty()) {
            Point point = new Point(Double.parseDouble(latitude), Double.parseDouble(longitude));

            // Walks backwards so that removing index i does not shift the indices still to be
            // visited; coordinates must match exactly as doubles.
            for (int i = placemarks.size() - 1; i >= 0; i--) {
                if (placemarks.get(i).getGeometry().getLongitude() == point.getLongitude()
                        && placemarks.get(i).getGeometry().getLatitude() == point.getLatitude()) {
                    mapObjects.remove(placemarks.get(i));
                    placemarks.remove(i);
                }
            }

            addPlacemark(point, lastUpdate);
        } else {
            listener.showMessage(getString(R.string.error_server_connection));
        }
    }

    /**
     * Parses the cached JSON and redraws only when lastCoords is non-empty. The last fix time is
     * used both as the marker title and in the last-update text. Parse or number errors are
     * printed and logged, leaving the map as it was.
     */
    private void loadCoordinates() {
        try {
            Coordinates coordinates = LoganSquare.parse(cache.getInfo(), Coordinates.class);
            if (!TextUtils.isEmpty(coordinates.getLastCoords())) {
                updateMarker(coordinates.getLatitude(), coordinates.getLongitude(), coordinates.getLastDateFix());
                viewModel.lastUpdateText.setValue(getString(R.string.map_last_update, coordinates.getLastDateFix()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            logger.error(getCanonicalClassName(), AppHelper.getCallerName(), e);
        }
    }

    /**
     * After the request, stores the "enterGeo" flag as false and notifies the host, if still
     * attached, that spectator mode was left.
     */
    public void leaveSpectatorMode() {
        apiClient.leaveSpectatorMode(new BarsTask(false, true) {
            @Override
            public void onPreExecute() {
                viewModel.leaving.setValue(true);
                logger.debug(getCanonicalClassName(), "Trying to leave spectating");
                logger.logEvent("Leave spectator mode", "");
            }

            @Override
            public void doInBackground() {
                Prefs.saveBoolean("enterGeo", false);
                if (listener != null) listener.onSpectatorModeLeft();
            }

            @Override
            public void onFinish() {
                viewModel.leaving.setValue(false);
            }
        }.execute());
    }

    public void refreshData() {
        logger.debug(getCanonicalClassName(), "Refresh data");
        loadData();
    }

    public void loadData() {
        // The new time is taken before the fetch so that the saved cache carries it.
        lastUpdate = DateUtils.currentTime();
        fetchMapInfo();
    }

    private void fetchMapInfo() {
        apiClient.loadMapInfo(new BarsTask(false, true) {
            @Override
            public void onPreExecute() {
                viewModel.loading.setValue(true);
            }

            @Override
            public void doInBackground() {
                // Stores the raw response under "mapinfo", tagged with lastUpdate and the selected
                // child's id, which is what isValidWithin checks next time.
                cache = new Cache(lastUpdate, apiClient.getSelectedChild().getId(), getResponse());
                cacheStore.save(cache, "mapinfo");
            }

            @Override
            public void onFinish() {
                // Redraws from whatever cache now holds, whether or not doInBackground replaced
                // it.
                loadCoordinates();
                viewModel.loading.setValue(false);
            }
        }.execute());
    }

    /**
     * Empty text hides both the title and the empty_field view, leaving only the bare marker
     * layout; any other text shows both. The layout is inflated with no parent.
     */
    private ViewProvider createMarkerView(String placemarkText) {
        View view = getLayoutInflater().inflate(R.layout.placemark_view, null);
        TextView markerTitle = view.findViewById(R.id.markerTitle);
        TextView emptyTitle = view.findViewById(R.id.empty_field);

        if (placemarkText.isEmpty()) {
            markerTitle.setVisibility(View.GONE);
            emptyTitle.setVisibility(View.GONE);
        } else {
            markerTitle.setText(placemarkText);
            emptyTitle.setVisibility(View.VISIBLE);
            markerTitle.setVisibility(View.VISIBLE);
        }
        return new ViewProvider(view);
    }

    // A tap toggles the placemark between its titled view and the empty one.
    @Override
    public boolean onMapObjectTap(MapObject mapObject, Point point) {
        // Only placemarks react; a missing PlacemarkData is logged and the tap is ignored.
        if (mapObject instanceof PlacemarkMapObject) {
            PlacemarkData markData = (PlacemarkData) mapObject.getUserData();
            if (markData == null) {
                logger.error(getCanonicalClassName(), AppHelper.getCallerName(), "MapObjectData is null", new Exception("MapObjectData is null"));
                return false;
            }
            if (markData.isExpanded()) {
                ((PlacemarkMapObject) mapObject).setView(createMarkerView(markData.getText()));
                markData.setExpanded(false);
            } else {
                ((PlacemarkMapObject) mapObject).setView(createMarkerView(""));
                markData.setExpanded(true);
            }
            mapObject.setUserData(markData);
        }
        // Returns false, so the tap is not reported as handled.
        return false;
    }
}
