// Stand-in for the Google Maps SDK's BitmapDescriptorFactory (see SupportMapFragment).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * Ignores resourceId, unlike the SDK, which makes the marker icon from that drawable.
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor();
    }
}
