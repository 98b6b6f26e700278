/*
 * Background service that turns a "lat,lng" string into a readable address and reports it through
 * the ResultReceiver passed in the intent. onHandleIntent runs on the IntentService worker thread,
 * uses the platform Geocoder when one is present, and sends each outcome with sendResult, which
 * needs resultReceiver to be set first. Without a Geocoder it posts a FetchAddressRunnable to the
 * main thread instead; fetchAddress is a separate blocking lookup against the Google geocoding web
 * API.
 */
package in.norterel.familytree;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;

import in.norterel.familytree.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceFetchAddress extends IntentService {

    private static final String TAG = "fetch-address-intent-service";

    /**
     * Overwritten by each intent before any sendResult call for it; IntentService handles intents
     * one at a time on a single worker thread.
     */
    protected ResultReceiver resultReceiver;

    public ServiceFetchAddress() {
        super(TAG);
    }

    /**
     * The argument is the "lat,lng" text, with spaces encoded as %20, e.g. "18.52, 73.85" becomes
     * latlng=18.52,%2073.85. Returns the first result's formatted_address only when status is "ok"
     * in any letter case; any other status, an empty results array, or a network or JSON error
     * yields null.
     */
    final String fetchAddress(String url) {
        String result = null;
        url = "http://maps.google.com/maps/api/geocode/json?latlng=" + url + "&sensor=false";
        url = url.replace(" ", "%20");
        String jsonString = null;
        try {
            HttpClient httpclient = new DefaultHttpClient();
            HttpGet httpget = new HttpGet(url);
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            jsonString = EntityUtils.toString(entity);
            JSONObject jObject = new JSONObject(jsonString);
            String status = jObject.get("status").toString();

            if (status.equalsIgnoreCase("ok")) {
                JSONArray Jarray = jObject.getJSONArray("results");

                JSONObject jarrayObject = Jarray.getJSONObject(0);
                String formatted_address = jarrayObject.getString("formatted_address");
                result = formatted_address;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * Sends the text under the key "location_address" with the given code; onHandleIntent uses 13
     * with each error message and 12 with a found address.
     */
    final void sendResult(int code, String address) {
        Bundle resultData = new Bundle();
        resultData.putString("location_address", address);
        resultReceiver.send(code, resultData);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String errorMessage = "";
        List<Address> addresses = null;
        Address address;
        String location;
        // getParcelableExtra returns null when the intent has no extras, so passing the check
        // below also means getExtras() is non-null further down.
        resultReceiver = intent.getParcelableExtra("receiver");
        // Check if receiver was properly registered.
        if (resultReceiver == null) {
            Logger.log(TAG, "No receiver received. There is nowhere to send the results.");
            return;
        }

        // Get the location passed to this service through an extra.
        location = intent.getExtras().getString("location");

        if (location == null) {
            Logger.log(TAG, "no data provided");
            sendResult(13, "no data provided");
            return;
        }
        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        if (Geocoder.isPresent()) {
            try {
                // Using getFromLocation() returns an array of Addresses for the area immediately
                // surrounding the given latitude and longitude. The results are a best guess and are
                // not guaranteed to be accurate.
                errorMessage = "Invalid location";
                // errorMessage is preset to "Invalid location" and cleared only after
                // getFromLocation returns, so a parse failure keeps that text.
                // NumberFormatException, e.g. from "18.5,abc", is an IllegalArgumentException and
                // is caught below; a string with no comma throws ArrayIndexOutOfBoundsException,
                // which no clause here catches.
                String latitude = location.split(",")[0];
                String longitude = location.split(",")[1];
                addresses = geocoder.getFromLocation(Double.valueOf(latitude), Double.valueOf(longitude), 1);
                errorMessage = "";

            } catch (IOException ioException) {
                // The message then becomes "Service Not Available", which is sent as is because it
                // is non-empty.
                Logger.log(TAG, "Service Not Available" + ioException);
                // Catch network or other I/O problems.
                errorMessage = "Service Not Available";
            } catch (IllegalArgumentException illegalArgumentException) {
                // Catch invalid latitude or longitude values.
                addresses = null;
            }

            // Handle case where no address was found.
            if (addresses == null || addresses.size() == 0) {
                // The generic text is used only when no earlier step set a message, so an empty
                // result from a successful call sends "No address found.".
                if (errorMessage.isEmpty()) {
                    errorMessage = "No address found.";
                    Logger.log(TAG, "No address found.");
                }
                sendResult(13, errorMessage);
            } else {
                address = addresses.get(0);
                ArrayList<String> addressFragments = new ArrayList<>();
                // Fetch the address lines using getAddressLine,
                // join them, and send them to the receiver.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    addressFragments.add(address.getAddressLine(i));
                }
                Logger.log(TAG, "Address found");
                sendResult(12, TextUtils.join(System.getProperty("line.separator"), addressFragments));
            }
        } else {
            Logger.log(TAG, "No Goe Coder");
            Handler handler = new Handler(android.os.Looper.getMainLooper());
            // The Handler binds to the main looper, which outlives this worker thread. The location
            // is handed to FetchAddressRunnable after 500 ms.
            handler.postDelayed(new FetchAddressRunnable(this, location), 500);
        }

    }

}
