/*
 * Attendance screen that shows a map with the check-in point and the worker's position, and lets
 * the worker clock in or clock out only when they are within a radius of that point. onCreate
 * reads the office coordinates, radius and outlet from the launching intent, and the user's
 * identity and server base from shared preferences; onMapReady then places both markers. The scan
 * button runs getLocation, then getJarak, then showFormAbsen, which loads shifts and posts the
 * check-in through parseAbsen. The absen button runs getLocationPulang, getJarakPulang,
 * AbsenPulang and parsePulang. Both paths move the worker marker created in onMapReady, so the map
 * must be ready first, and every network call goes through the shared AppController request queue.
 */
package com.ixnodor.absen.crew;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixnodor.absen.AppController;
import com.ixnodor.absen.Data;
import com.ixnodor.absen.GpsTracker;
import com.ixnodor.absen.R;
import com.ixnodor.absen.adapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class crew extends AppCompatActivity implements OnMapReadyCallback {
    private static final String TAG = crew.class.getSimpleName();

    private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 34;
    TextView tvLatitude,tvLongitude;
    /**
     * Per-screen state filled once in onCreate: identity and department from shared preferences,
     * office coordinates, radius in meters and outlet name from the intent extras, and the server
     * base that every request URL starts with.
     */
    String username,  nama_kry, nama_dept, latKantor, lngKantor,jarak,outlet1,nik1,server;
    TextView radius, jarak1, nama, nik,sift,jam,outlet,tvLatitude1, tvLongitude1;
    private GpsTracker gpsTracker;
    private FusedLocationProviderClient mFusedLocationClient;
    /**
     * Request code sent with the fine-location permission request in onCreate.
     */
    private static final int REQUEST_CODE = 101;
    /**
     * Created in onMapReady and moved on every scan. getLocation and getLocationPulang dereference
     * it, so a tap before the map is ready throws, and the button's catch only logs that
     * exception.
     */
    Marker lokasi_pekerja;
    /**
     * Office check-in marker, fixed at the intent coordinates.
     */
    Marker titik_absen;

    /**
     * Builder, inflater and inflated view of the shift form; all three are replaced each time
     * showFormAbsen runs.
     */
    AlertDialog.Builder dialog;
    LayoutInflater inflater;
    View dialogView;
    /**
     * Spinner adapter for the current form. The shift response listener calls notifyDataSetChanged
     * on whatever adapter this field holds when the response arrives.
     */
    adapter adapter;
    final List<Data> listShift = new ArrayList<Data>();




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helper);




        // The map is delivered asynchronously to onMapReady, which relies on latKantor, lngKantor,
        // outlet1 and nama_kry read further down in this method.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);



        tvLatitude = (TextView) findViewById(R.id.latitude);
        tvLongitude = (TextView) findViewById(R.id.longitude);

        sift = (TextView) findViewById(R.id.sift);
        jam = (TextView) findViewById(R.id.jam);
        outlet = (TextView) findViewById(R.id.outlet);
        tvLatitude1 = (TextView) findViewById(R.id.tvLatitude1);
        tvLongitude1 = (TextView) findViewById(R.id.tvLongitude1);
        nama = (TextView) findViewById(R.id.nama);
        nik = (TextView) findViewById(R.id.nik);
        radius = (TextView) findViewById(R.id.radius);
        jarak1 = (TextView) findViewById(R.id.jarak);

        // These views stay hidden, but the latitude and longitude views still hold each new GPS
        // fix, which is written into them and then read back.
        tvLatitude.setVisibility(View.GONE);
        tvLongitude.setVisibility(View.GONE);
        radius.setVisibility(View.GONE);
        jarak1.setVisibility(View.GONE);
        nik.setVisibility(View.GONE);








        // Asks for fine location only when it is not yet granted. The request is asynchronous and
        // its result is not awaited, so the buttons and preferences are set up regardless.
        try {
            if
            (
                    ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                String[] accessLocation = new String[1];

                accessLocation[0] = Manifest.permission.ACCESS_FINE_LOCATION;
                ActivityCompat.requestPermissions(this, accessLocation, REQUEST_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


       // Scan button, the clock-in path. Any exception from the location, distance or parsing
       // steps, such as a missing or non-numeric radius, is caught here and only logged.
       findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(final View view) {
                try {
                    crew.this.getLocation(view);
                }
                catch (Exception e)
                {
                    Log.d(TAG, "onClick: "+e.getMessage());
                }

           }
       });

        // Absen button, the clock-out path, with the same catch-and-log handling.
        findViewById(R.id.absen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                try {
                    crew.this.getLocationPulang(view);
                }
                catch (Exception e)
                {
                    Log.d(TAG, "onClick: "+e.getMessage());
                }

            }
        });


        // Missing keys yield null, except server, which falls back to a fixed default base.
        SharedPreferences preferences = getSharedPreferences("my_shared_preferences", Context.MODE_PRIVATE);
        username = preferences.getString("username",null);

        nama_kry = preferences.getString("nama_kry",null);
        nama_dept = preferences.getString("nama_dept",null);
        // Office latitude, longitude and radius arrive as strings and are parsed later; onMapReady
        // and both distance checks throw if they are absent or not numeric.
        latKantor = getIntent().getStringExtra("lat");
        lngKantor = getIntent().getStringExtra("lng");
        jarak = getIntent().getStringExtra("jarak");
        outlet1= getIntent().getStringExtra("outlet");
        nik1 = preferences.getString("nik",null);
        server = preferences.getString("server","http://203.0.113.10");

        tvLatitude1.setText(latKantor);
        tvLongitude1.setText(lngKantor);
        nama.setText(nama_kry);
        radius.setText("Radius "+jarak+" M");
        nik.setText(nik1);
        outlet.setText(outlet1);



    }





    /**
     * Places the worker marker at the current fix, or at 0,0 when no location is available (after
     * showing the settings prompt). It places the office marker at the intent coordinates and
     * centers the camera on the office at zoom 20.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {

        double latitude = 0.0;
        double longitude = 0.0;

        gpsTracker = new GpsTracker(crew.this);
        if(gpsTracker.canGetLocation()){
            gpsTracker.getLocation();
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();

            tvLatitude.setText(String.valueOf(latitude));
            tvLongitude.setText(String.valueOf(longitude));
        }else{
            gpsTracker.showSettingsAlert();
        }


        // Throws if the lat or lng extra is missing or is not a decimal string, because
        // parseDouble is called without a guard.
        LatLng posisiKantor = new LatLng(Double.parseDouble(latKantor), Double.parseDouble(lngKantor));
         titik_absen = googleMap.addMarker(new MarkerOptions()
                .position(posisiKantor)
                .title("Lokasi Absen")
                .snippet(outlet1)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.kantor)));
         // Opens the office info window so the outlet name shows without a tap.
         titik_absen.showInfoWindow();

        UiSettings mapSettings;
        mapSettings = googleMap.getUiSettings();
        mapSettings.setCompassEnabled(true);
        mapSettings.setZoomControlsEnabled(true);
        mapSettings.setMyLocationButtonEnabled(true);

        LatLng posisiPekerja = new LatLng(latitude, longitude);
       lokasi_pekerja = googleMap.addMarker(new MarkerOptions().position(posisiPekerja).title("Lokasi Anda")
                .snippet(nama_kry)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.wong)));



        // menggerakkan gambar peta
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(posisiKantor, 20));



    }



    /**
     * Clock-in path. It refreshes the GPS fix, moves the worker marker to it and hands both points
     * plus the radius string to getJarak. When location is off it only shows the settings prompt.
     */
    public void getLocation(View v){

        gpsTracker = new GpsTracker(crew.this);
        if(gpsTracker.canGetLocation())
        {


            gpsTracker.getLocation();

            double  latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

            tvLatitude.setText(String.valueOf(latitude));
            tvLongitude.setText(String.valueOf(longitude));

            // The coordinates round-trip through the hidden text views: they are written with
            // String.valueOf and parsed back with parseDouble.
            if (!tvLatitude.getText().toString().equals("") && !tvLongitude.getText().toString().equals("")) {
                String nilaiLatCurrentLocation = tvLatitude.getText().toString();
                String nilaiLongCurrentLocation = tvLongitude.getText().toString();
                double getLatitude = Double.parseDouble(nilaiLatCurrentLocation);
                double getLongitude = Double.parseDouble(nilaiLongCurrentLocation);
                double getLatitudeKantor = Double.parseDouble(latKantor);
                double getLongitudeKantor = Double.parseDouble(lngKantor);

                LatLng posisiPekerja = new LatLng(getLatitude, getLongitude);
                lokasi_pekerja.setPosition(posisiPekerja);
                lokasi_pekerja.showInfoWindow();


                getJarak(getLatitude, getLongitude, getLatitudeKantor, getLongitudeKantor, v, jarak);
            }

        }else{
            gpsTracker.showSettingsAlert();
        }

    }
    /**
     * Same flow as getLocation, ending in getJarakPulang. Here the coordinates are read from the
     * tracker right after it is constructed.
     */
    public void getLocationPulang(View v){

        gpsTracker = new GpsTracker(crew.this);
        if(gpsTracker.canGetLocation())
        {


            double  latitude = gpsTracker.getLatitude();
            double longitude = gpsTracker.getLongitude();

            tvLatitude.setText(String.valueOf(latitude));
            tvLongitude.setText(String.valueOf(longitude));

            if (!tvLatitude.getText().toString().equals("") && !tvLongitude.getText().toString().equals("")) {
                String nilaiLatCurrentLocation = tvLatitude.getText().toString();
                String nilaiLongCurrentLocation = tvLongitude.getText().toString();
                double getLatitude = Double.parseDouble(nilaiLatCurrentLocation);
                double getLongitude = Double.parseDouble(nilaiLongCurrentLocation);
                double getLatitudeKantor = Double.parseDouble(latKantor);
                double getLongitudeKantor = Double.parseDouble(lngKantor);

                LatLng posisiPekerja = new LatLng(getLatitude, getLongitude);
                lokasi_pekerja.setPosition(posisiPekerja);
                lokasi_pekerja.showInfoWindow();


                getJarakPulang(getLatitude, getLongitude, getLatitudeKantor, getLongitudeKantor, v, jarak);
            }

        }else{
            gpsTracker.showSettingsAlert();
        }

    }

    /**
     * Computes the great-circle distance from the worker to the office. It opens the clock-out
     * confirmation only when that distance is strictly below the radius; otherwise a toast shows
     * the distance.
     */
    public  void getJarakPulang(double latAwal, double lngAwal, double latAkhir, double lngAkhir, View view, String jarak){
        // haversine distance with the earth radius in miles, converted to meters
        double selisihLatitude = Math.toRadians(latAkhir - latAwal);
        double selisihLongitude = Math.toRadians(lngAkhir - lngAwal);
        double setengahLat = selisihLatitude / 2;
        double sinLat = Math.sin(setengahLat) * Math.sin(setengahLat);
        double cosLat = Math.cos(Math.toRadians(latAwal)) * Math.cos(Math.toRadians(latAkhir));
        double setengahLng = selisihLongitude / 2;
        double haversine = sinLat + cosLat * Math.sin(setengahLng) * Math.sin(setengahLng);
        // Haversine: 2·atan2(√h, √(1−h)) is the central angle in radians, multiplied by an earth
        // radius of 3958.75 miles. Example: a worker 0.001° of latitude from the office on the
        // same longitude gives a half-angle of about 8.727e-6 rad, h ≈ 7.6e-11, an angle of
        // 1.745e-5 rad and about 0.0691 miles.
        double dist = Math.atan2(Math.sqrt(haversine), Math.sqrt(1 - haversine)) * 2 * 3958.75;
        // Converted at 1609 m per mile and floored, so 0.0691 miles becomes 111.17 and then 111
        // meters.
        double Meters = Math.floor(dist * 1609);

        // Meters is already whole, so %.0f yields an integer string such as "111" that parseInt
        // accepts.
        int jarakMeter = Integer.parseInt(String.format("%.0f", Meters));

        // Throws NumberFormatException for a null or non-numeric radius extra; the button handler
        // logs it.
        int radiusMeter = Integer.parseInt(jarak);

        jarak1.setText("Dalam Radius "+jarakMeter+" M");


        // Strict comparison: with radius 111, a distance of 111 m is rejected. With radius 100,
        // the 111 m example shows the out-of-radius toast.
        if (jarakMeter < radiusMeter){


            AbsenPulang();


        }else {
            Toast.makeText(this, "Anda tidak dalam radius absensi" +" "+jarakMeter+" M", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Same distance rule as getJarakPulang. Inside the radius it opens the shift form with the
     * worker's own coordinates as strings.
     */
    public  void getJarak(double latAwal, double lngAwal, double latAkhir, double lngAkhir, View view, String jarak){
        // haversine distance with the earth radius in miles, converted to meters
        double selisihLatitude = Math.toRadians(latAkhir - latAwal);
        double selisihLongitude = Math.toRadians(lngAkhir - lngAwal);
        double setengahLat = selisihLatitude / 2;
        double sinLat = Math.sin(setengahLat) * Math.sin(setengahLat);
        double cosLat = Math.cos(Math.toRadians(latAwal)) * Math.cos(Math.toRadians(latAkhir));
        double setengahLng = selisihLongitude / 2;
        double haversine = sinLat + cosLat * Math.sin(setengahLng) * Math.sin(setengahLng);
        double dist = Math.atan2(Math.sqrt(haversine), Math.sqrt(1 - haversine)) * 2 * 3958.75;
        double Meters = Math.floor(dist * 1609);

        int jarakMeter = Integer.parseInt(String.format("%.0f", Meters));

        int radiusMeter = Integer.parseInt(jarak);

        jarak1.setText("Dalam Radius "+jarakMeter+" M");


        if (jarakMeter < radiusMeter){

            String value_latitude = String.valueOf(latAwal);
            String value_longitude = String.valueOf(lngAwal);
            // The coordinates passed on are the worker's, not the office's, and they end up in the
            // check-in request.
            showFormAbsen(view, nik1, nama_kry,value_latitude,value_longitude);




        }else {
            Toast.makeText(this, "Anda tidak dalam radius absensi" +" "+jarakMeter+" M", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Non-cancelable confirmation. Only the Ya button sends the clock-out for nik1; Tidak just
     * closes the dialog.
     */
    private void AbsenPulang(){
        //untuk membuat dialog sederhana
        //buat objek object dari kelas AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // set Title dari AlertDialog
        builder.setTitle("Absen Pulang");

        // set icon untuk AlertDialog
        builder.setIcon(R.drawable.logo);

        //set Message dari AlertDialog
        builder.setMessage("Klik Ya untuk pulang ").setCancelable(false)
                .setPositiveButton("Ya", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        parsePulang(nik1);

                    }
                }).setNegativeButton("Tidak", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        //buat alert dialog
        AlertDialog alertDialog = builder.create();

        //tampilkan dialog
        alertDialog.show();

    }
    /**
     * Posts a clock-out for the given id, carried in the query string with no body. A
     * non-cancelable progress dialog stays up until Volley calls back.
     */
    private void parsePulang(final String nik) {



        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setCancelable(false);
        pDialog.setMessage("Logging in ...");
        pDialog.show();



        String url = server+"/absen/apklogin/json.php?pulang&id_user="+nik;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "Login Response: " + response.toString());

                        // The dialog is dismissed before parsing, so a malformed reply still
                        // unblocks the screen and its parse error appears as a toast.
                        pDialog.dismiss();
                        try {

                            JSONObject jobj = new JSONObject(response);
                            // The reply must be a JSON object with a string message, and that text
                            // is shown verbatim.
                            String message = jobj.getString("message");
                            Toast.makeText(crew.this, message,
                                    Toast.LENGTH_SHORT).show();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(crew.this, e.getMessage(),
                                    Toast.LENGTH_SHORT).show();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP failure the dialog is dismissed and Volley's error message
                // is shown in a long toast.
                Log.e(TAG, "Login Error: " + error.getMessage());
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");

    }

    /**
     * Posts the check-in, with the employee id, worker latitude and longitude and the chosen shift
     * name all in the query string. The reply is handled exactly like the clock-out reply.
     */
    public void parseAbsen(View view, final String id, final String nama_kry, final String lat, final String lng, String shift) {
        final ProgressDialog pDialog = new ProgressDialog(this);
        // Showing progress dialog before making http request
        pDialog.setCancelable(false);
        pDialog.setMessage("Logging in ...");
        pDialog.show();



        // For id 7, lat -6.2, lng 106.8 and shift A, the URL ends in
        // ?absen&id=7&lat=-6.2&shift=A&lng=106.8.
        String url = server+"/absen/apklogin/json.php?absen&id="+id+"&lat="+lat+"&shift="+shift+"&lng="+lng;
        StringRequest request = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, "Login Response: " + response.toString());

                        pDialog.dismiss();
                        try {

                            JSONObject jobj = new JSONObject(response);
                                String message = jobj.getString("message");
                                Toast.makeText(crew.this, message,
                                        Toast.LENGTH_SHORT).show();






                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(crew.this, e.getMessage(),
                                    Toast.LENGTH_SHORT).show();

                        }


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "Login Error: " + error.getMessage());
                pDialog.dismiss();
                Toast.makeText(getApplicationContext(),
                        error.getMessage(), Toast.LENGTH_LONG).show();

            }
        });
        AppController.getInstance().addToRequestQueue(request, "tag_json_obj");

    }


    /**
     * Builds the check-in dialog: it hides the amount and note fields of the inflated layout and
     * shows the shift spinner. It then starts loading the department's shifts and shows the dialog
     * without waiting for them.
     */
    private void showFormAbsen(final View view, final String nik, final String nama_kry, final String lat, final String lng) {
        dialog = new AlertDialog.Builder(crew.this);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.from_infaq, null);
        dialog.setView(dialogView);
        dialog.setCancelable(true);
        dialog.setIcon(R.drawable.logo);
        dialog.setTitle("Form Absen");


        // Local list backing this form's adapter; the spinner listener and the shift response both
        // use this instance.
        List<Data> listShift = new ArrayList<Data>();
        final TextView gone = (TextView) dialogView.findViewById(R.id.gone);
        final TextView gone1 = (TextView) dialogView.findViewById(R.id.gone1);
        final EditText nominal =  (EditText) dialogView.findViewById(R.id.nominal);
        final EditText keterangan =  (EditText) dialogView.findViewById(R.id.keterangan);
        final Spinner spinner = (Spinner) dialogView.findViewById(R.id.birul);


        keterangan.setVisibility(View.GONE);
        nominal.setVisibility(View.GONE);
        gone1.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.VISIBLE);


        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView,
                                       int position, long rowId) {

                // A selection copies the shift's start time into gone1 and its name into gone, and
                // gone's text is what SUBMIT sends.
                gone1.setText(""+listShift.get(position).getJamMasuk());
                gone.setText(""+listShift.get(position).getNamaShift());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        adapter = new adapter(crew.this,listShift);

        spinner.setAdapter(adapter);



        listShift.clear();
        // GET of the shift list for the department read from preferences; each element needs
        // nama_shift and jam_masuk strings.
        JsonArrayRequest shiftRequest = new JsonArrayRequest(server+"/absen/apklogin/json.php?shift&nama="+nama_dept,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        for (int i = 0; i < response.length(); i++) {
                            try {

                                // An element that fails to parse is logged and skipped, and the
                                // rest still load.
                                JSONObject obj = response.getJSONObject(i);
                                Data shift = new Data();



                                shift.setNamaShift(obj.getString("nama_shift"));
                                shift.setJamMasuk(obj.getString("jam_masuk"));



                                listShift.add(shift);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }


                        // Refreshes the spinner once after all rows are added. An error response
                        // leaves the list empty, so SUBMIT then sends whatever text gone already
                        // holds.
                        adapter.notifyDataSetChanged();

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
            }
        });

// Adding request to request queue
        AppController.getInstance().addToRequestQueue(shiftRequest);

        // Sends the check-in with the shift name last selected and the coordinates captured when
        // the form was opened.
        dialog.setPositiveButton("SUBMIT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {




                String shift=gone.getText().toString();

                parseAbsen(view,nik1,nama_kry,lat,lng,shift);
            }

        });

        dialog.setNegativeButton("BATAL",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        dialog.show();



    }




}
