// Stand-in for the Places SDK's AutocompleteActivity, which needs Google Play services that these
// machines lack: a search box whose text, on the keyboard's search action, is resolved with
// android.location.Geocoder; the screen then ends with RESULT_OK and the place, or RESULT_ERROR
// and a Status when nothing is found.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.location.Geocoder;
import android.os.Bundle;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(PlaceLookup.searchBox(this, new Geocoder(this), new PlaceLookup.Answer() {
            @Override
            public void onPlace(Place place) {
                setResult(RESULT_OK, new Intent()
                        .putExtra(Autocomplete.EXTRA_NAME, place.getName())
                        .putExtra(Autocomplete.EXTRA_LAT, place.getLatLng().latitude)
                        .putExtra(Autocomplete.EXTRA_LNG, place.getLatLng().longitude));
                finish();
            }

            @Override
            public void onError(Status status) {
                setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, status));
                finish();
            }
        }));
    }
}
