// Stand-in for the Google Maps SDK's Marker (see SupportMapFragment): a marker that is kept, not drawn.
package com.google.android.gms.maps.model;

public final class Marker {
    private LatLng position;
    private final String title;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Does nothing here. The SDK's version opens the marker's info window.
     */
    public void showInfoWindow() {
    }
}
