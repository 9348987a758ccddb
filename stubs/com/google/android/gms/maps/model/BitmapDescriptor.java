// Stand-in for the Google Maps SDK's BitmapDescriptor (see SupportMapFragment): an icon that is not drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
