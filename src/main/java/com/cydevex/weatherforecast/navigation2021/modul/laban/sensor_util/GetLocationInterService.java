/*
 * Reverse-geocodes a Location passed in the intent and reports the result through the
 * ResultReceiver that came in the same intent. onHandleIntent reads both extras and asks Geocoder
 * for at most one address. It then builds a short label and a full space-joined address.
 * getResultToReceiver packs both into a Bundle and sends it with a success or failure code. The
 * resultReceiver field is set per intent and must be assigned before getResultToReceiver runs.
 */
package com.cydevex.weatherforecast.navigation2021.modul.laban.sensor_util;

import android.app.IntentService;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class GetLocationInterService extends IntentService {
    private static final String TAG = "GetLocationInterService";
    private ResultReceiver resultReceiver;
    private Location mLocation;

    public GetLocationInterService() {
        super(TAG);
    }



    // This method is run on the separate thread(service worker thread) and is not run on UI thread
    @Override
    protected void onHandleIntent(Intent intent) {
        String errorMessage="";
        if(intent==null){
            return;
        }
        // The receiver is checked first because without it there is nowhere to send any result, so
        // the intent is dropped after a log line.
        resultReceiver=intent.getParcelableExtra(LabanConstant.RECEIVER_EXTRA);
        if(resultReceiver==null){
            Log.d(TAG,"null");
            return;
        }

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        mLocation=intent.getParcelableExtra(LabanConstant.LOCATION_EXTRA);
        List<Address> addressList=null;

        try {
            // With maxResults 1 only the first match is ever used. Either caught exception leaves
            // addressList null and sets errorMessage.
            addressList=geocoder.getFromLocation(mLocation.getLatitude(),mLocation.getLongitude(),1);
        }
        catch (IOException ioException) {
            // Catch network or other I/O problems.
            errorMessage = "Wait...";
            Log.e(TAG, errorMessage, ioException);
        }  catch (IllegalArgumentException illegalArgumentException) {
            // Catch invalid latitude or longitude values.
            errorMessage = "Invalid lat long user";
            Log.e(TAG, errorMessage + ". " +
                    "Latitude = " + mLocation.getLatitude() +
                    ", Longitude = " + mLocation.getLongitude(), illegalArgumentException);
        }

        // A null or empty list is a failure. The message is the catch text if an exception
        // happened, otherwise "No address found", and the same text goes under both bundle keys.
        if(addressList==null || addressList.size()==0){
            if (errorMessage.isEmpty()) {
                errorMessage = "No address found";
                Log.e(TAG,errorMessage);
            }
            getResultToReceiver(LabanConstant.FAILURE_RESULT, errorMessage, errorMessage);
        }else{
            Address address=addressList.get(0);
            String nameOfLocation=address.getFeatureName();
            String street=address.getThoroughfare();
            String districtOfProvince=address.getSubAdminArea();
            String province=address.getLocality();
            String adminArea=address.getAdminArea();
            String nameOfCountry=address.getCountryName();
            // Each non-null part is prefixed with a space in the order feature name, thoroughfare,
            // locality, sub-admin area, admin area, country. For example, feature "12", street
            // "Main St" and country "X" give " 12 Main St X", with a leading space.
            StringBuilder stringBuilder=new StringBuilder();
            if(nameOfLocation!=null){
                stringBuilder.append(" ").append(nameOfLocation);
            }
            if(street!=null){
                // On this path errorMessage is still empty and is reused as the short address. It
                // becomes the first non-null of street, locality and sub-admin area, and stays ""
                // if all three are null.
                errorMessage=street;
                stringBuilder.append(" ").append(street);
            }
            if(province!=null){
                if(errorMessage.length()==0) {
                    errorMessage = province;
                }
                stringBuilder.append(" ").append(province);
            }
            if(districtOfProvince!=null){
                if(errorMessage.length()==0) {
                    errorMessage = districtOfProvince;
                }
                stringBuilder.append(" ").append(districtOfProvince);
            }
            if(adminArea!=null){
                stringBuilder.append(" ").append(adminArea);
            }
            if(nameOfCountry!=null){
                stringBuilder.append(" ").append(nameOfCountry);
            }
            // Success is sent even when the short address ended up empty.
            getResultToReceiver(LabanConstant.SUCCESS_RESULT,errorMessage,stringBuilder.toString());
        }
    }
    /**
     * Sends SUCCESS_RESULT or FAILURE_RESULT with the short and the full address under the keys
     * that the receiver reads.
     */
    private void getResultToReceiver(int resultCode, String address,String fullAddress) {
        Bundle bundle=new Bundle();

        bundle.putString(LabanConstant.RESULT_KEY_ADDRESS,address);
        bundle.putString(LabanConstant.RESULT_KEY_ADDRESS_FULL,fullAddress);
        resultReceiver.send(resultCode,bundle);
    }


}
