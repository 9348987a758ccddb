/*
 * launch does what the login and outlet screens would do before crew opens. It saves the
 * preferences the screen reads (user name, employee name, department, nik and server base URL),
 * gives the shadow LocationManager a GPS last-known location, and starts crew with the outlet's
 * position, radius and name as Intent extras. CrewTest and run both go through launch. run adds a
 * live JsonPhp server and the location permission, then prints what the screen shows.
 */
package com.ixnodor.absen.crew;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import apklogin.JsonPhp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part, as the screens that launch crew (login, outlet list) would do it; they are not in this project.
 * Run: mvn -B -q test -Dtest=Example [-Dlat=-6.2001 -Dlng=106.8001] (the device's position; the outlet is at
 * OUTLET_LAT, OUTLET_LNG with a radius of 100 m). Plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
    /**
     * Kept as strings because they travel as String extras, and they are parsed from there, so
     * CrewTest can compare the marker with -6.2 exactly.
     */
    static final String OUTLET_LAT = "-6.2", OUTLET_LNG = "106.8";

    /** Saves the login the login screen would, places the device and launches crew for the outlet. */
    static crew launch(String server, double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the values are in place before the activity below is
        // built.
        app.getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE).edit()
                .putString("username", "budi").putString("nama_kry", "Budi Santoso").putString("nama_dept", "Dapur")
                .putString("nik", "K001").putString("server", server).commit();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Only GPS gets a fix. GpsTracker reads GPS after network, so this is the position it
        // keeps.
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // "jarak" is the radius in metres, here 100, passed as a string like the coordinates.
        Intent intent = new Intent(app, crew.class).putExtra("lat", OUTLET_LAT).putExtra("lng", OUTLET_LNG)
                .putExtra("jarak", "100").putExtra("outlet", "Outlet Sudirman");
        // setup() takes the activity through create, start, resume and visible.
        crew screen = Robolectric.buildActivity(crew.class, intent).setup().get();
        // getMapAsync posts its callback to the main looper, so the map markers exist only after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void run() throws Exception {
        HttpServer server = JsonPhp.start(0);
        // Granted before launch, unlike CrewTest's opening test, which checks that the screen asks
        // for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        crew screen = launch("http://127.0.0.1:" + server.getAddress().getPort(),
                Double.parseDouble(System.getProperty("lat", "-6.2001")),
                Double.parseDouble(System.getProperty("lng", "106.8001")));
        System.out.println("Nama: " + screen.nama.getText() + "\nOutlet: " + screen.outlet.getText() + " ("
                + screen.tvLatitude1.getText() + ", " + screen.tvLongitude1.getText() + ")");
        System.out.println("Peta: " + screen.titik_absen.getTitle() + " " + screen.titik_absen.getPosition().latitude
                + "," + screen.titik_absen.getPosition().longitude + "; " + screen.lokasi_pekerja.getTitle() + " "
                + screen.lokasi_pekerja.getPosition().latitude + "," + screen.lokasi_pekerja.getPosition().longitude);
        // stop(0) closes at once without waiting for open exchanges.
        server.stop(0);
    }
}
