/*
 * Robolectric tests of the crew check-in screen against a JsonPhp server on a free local port.
 * Each test launches the screen through Example.launch with a chosen device position, clicks its
 * buttons and reads the dialogs and toasts that follow. Volley answers arrive on the main looper,
 * so the helpers idle it in a polling loop until a toast or the shift list shows up. ShadowToast
 * is reset before each click so that only that click's answer counts. Positions are measured
 * against the outlet at -6.2, 106.8 with the 100 m radius that Example sets.
 */
package com.ixnodor.absen.crew;

import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.endsWith;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import apklogin.JsonPhp;
import com.ixnodor.absen.Data;
import com.ixnodor.absen.R;
import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CrewTest {
    /**
     * 0.0001° off the outlet in each direction: about 11.1 m north-south and 11.05 m east-west
     * (scaled by cos 6.2°), roughly 15.7 m in all, which the screen shows as 15 M, well inside 100
     * m.
     */
    private static final double INSIDE_LAT = -6.2001, INSIDE_LNG = 106.8001;

    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        // A new server for every test also means a new, empty check-in map, so the once-per-day
        // rule in one test can't affect another.
        server = JsonPhp.start(0);
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void opensOnTheOutletWithBothMarkersAndAsksForLocation() {
        crew screen = Example.launch(url, INSIDE_LAT, INSIDE_LNG);

        assertEquals("Budi Santoso", screen.nama.getText().toString());
        assertEquals("Outlet Sudirman", screen.outlet.getText().toString());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals("Lokasi Absen", screen.titik_absen.getTitle());
        // A tolerance of 0 works because the outlet's latitude is parsed from the exact string
        // "-6.2" that Example passes.
        assertEquals(-6.2, screen.titik_absen.getPosition().latitude, 0);
        assertEquals("Lokasi Anda", screen.lokasi_pekerja.getTitle());
        assertEquals(INSIDE_LAT, screen.lokasi_pekerja.getPosition().latitude, 0);
        assertEquals(INSIDE_LNG, screen.lokasi_pekerja.getPosition().longitude, 0);
    }

    @Test
    public void withLocationOffTheSettingsAlertOpensLocationSettings() {
        // With permission granted and both providers off, GpsTracker.getLocation leaves
        // canGetLocation false. The dialog clicked below is expected to be the location-off alert,
        // whose positive button starts the location settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        crew screen = Example.launch(url, INSIDE_LAT, INSIDE_LNG);

        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's listener is reached through the main looper, so the looper must be idled
        // before the started activity can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void checkInListsTheDepartmentsShiftsAndPostsTheChosenOneOncePerDay() {
        crew screen = Example.launch(url, INSIDE_LAT, INSIDE_LNG);

        AlertDialog form = openCheckInForm(screen);
        Spinner shifts = form.findViewById(R.id.birul);
        // The three rows are the shift.tsv lines for the logged-in department "Dapur". Position 1
        // must show its start time and later be sent by name.
        assertEquals(3, shifts.getCount());
        assertEquals("Pagi", ((Data) shifts.getItemAtPosition(0)).getNamaShift());
        shifts.setSelection(1);
        // The spinner's selection callback runs from the looper, so the start-time field changes
        // only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13:00", ((TextView) form.findViewById(R.id.gone1)).getText().toString());
        assertEquals("Dalam Radius 15 M", screen.jarak1.getText().toString());

        String answer = submit(form);
        assertThat(answer, startsWith("Absen masuk K001 shift Siang pukul "));
        // Adding INSIDE_LAT to a string uses Double.toString, so the expected tail is " di
        // -6.2001,106.8001".
        assertThat(answer, endsWith(" di " + INSIDE_LAT + "," + INSIDE_LNG)); // the device's position, not the outlet's
        // The server keys check-ins by nik and today's date, so a second check-in on the same day
        // gets the "already checked in" answer instead of a new record.
        assertThat(submit(openCheckInForm(screen)), startsWith("Anda sudah absen masuk hari ini"));
    }

    @Test
    public void checkOutAsksFirstAndPostsOnlyOnYa() {
        crew screen = Example.launch(url, INSIDE_LAT, INSIDE_LNG);
        // Check-out needs an earlier check-in, or the server answers that there has been none
        // today.
        submit(openCheckInForm(screen));

        screen.findViewById(R.id.absen).performClick();
        AlertDialog confirm = latestDialog();
        // "Tidak" sends nothing, so no toast comes during the full 3 s wait and the helper returns
        // null.
        assertNull(clickAndAwaitToast(confirm, DialogInterface.BUTTON_NEGATIVE));
        assertFalse(confirm.isShowing());
        screen.findViewById(R.id.absen).performClick();
        assertThat(clickAndAwaitToast(latestDialog(), DialogInterface.BUTTON_POSITIVE), startsWith("Absen pulang K001 pukul "));
    }

    @Test
    public void outsideTheRadiusNeitherButtonOpensADialog() {
        // 0.01° of longitude at latitude 6.2° is about 1111.9 m × cos 6.2° ≈ 1105 m, far outside
        // the 100 m radius.
        crew screen = Example.launch(url, -6.2, 106.81);

        screen.findViewById(R.id.scan).performClick();
        assertEquals("Anda tidak dalam radius absensi 1105 M", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        screen.findViewById(R.id.absen).performClick();
        assertEquals("Anda tidak dalam radius absensi 1105 M", ShadowToast.getTextOfLatestToast());
        // Nothing was shown in this test, so there is no latest dialog at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anUnreachableServerIsToasted() throws Exception {
        int closedPort;
        // Binding port 0 and closing the socket at once yields a port with nothing listening, so
        // the request fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        crew screen = Example.launch("http://127.0.0.1:" + closedPort, INSIDE_LAT, INSIDE_LNG);

        screen.findViewById(R.id.scan).performClick();
        // openCheckInForm would wait for shifts that never arrive, so the form is taken straight
        // from the latest dialog. The toast after the positive click must name the
        // ConnectException.
        assertThat(submit(latestDialog()), containsString("ConnectException"));
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses "Absen Masuk" and waits for the form's shifts. */
    private static AlertDialog openCheckInForm(crew screen) {
        screen.findViewById(R.id.scan).performClick();
        AlertDialog form = latestDialog();
        // The spinner is filled from a Volley response, so it is empty right after the click.
        assertTrue(awaitOnMainLooper(() -> ((Spinner) form.findViewById(R.id.birul)).getCount() > 0));
        return form;
    }

    private static String submit(AlertDialog form) {
        return clickAndAwaitToast(form, DialogInterface.BUTTON_POSITIVE);
    }

    /** The toast that follows the click, or null when none comes. */
    private static String clickAndAwaitToast(AlertDialog dialog, int button) {
        // Cleared first so that an earlier toast is not taken for this click's answer.
        ShadowToast.reset();
        dialog.getButton(button).performClick();
        // The wait's result is ignored here: when no toast comes, the null below is the answer.
        awaitOnMainLooper(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Volley answers on the main looper: lets it run until the condition holds, for 3 s at most. */
    private static boolean awaitOnMainLooper(BooleanSupplier condition) {
        // 150 rounds of 20 ms make the 3 s limit. The condition is tested before each idle, so a
        // condition that already holds returns at once.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause gives Volley's network threads time to finish before the next idle
                // delivers their answers.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return condition.getAsBoolean();
    }
}
