// Stand-in for the Google Maps SDK's GoogleMap (see SupportMapFragment): it keeps markers and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public final class GoogleMap {
    private final UiSettings uiSettings = new UiSettings();

    public Marker addMarker(MarkerOptions options) {
        return new Marker(options);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Does nothing here. The SDK's version moves the map's camera.
     */
    public void moveCamera(CameraUpdate update) {
    }
}
