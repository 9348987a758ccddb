// Stand-in for the Google Maps SDK's UiSettings (see SupportMapFragment): there are no controls to show.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Ignored here, as are the two setters below. The SDK's versions turn those map controls on or
     * off.
     */
    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
