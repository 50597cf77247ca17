// Part of the stand-in for the Places SDK's place search, which needs Google Play services that
// these machines lack: resolves typed text to a Place with android.location.Geocoder and answers
// on the main thread (the place keeps the typed text as its name).
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

import java.io.IOException;
import java.util.List;

final class PlaceLookup {
    interface Answer {
        void onPlace(Place place);

        void onError(Status status);
    }

    private PlaceLookup() {
    }

    /** A one-line search box: its text, on the keyboard's search action, is looked up for answer. */
    static EditText searchBox(Context context, final Geocoder geocoder, final Answer answer) {
        final EditText input = new EditText(context);
        input.setHint("Search place");
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        input.setOnEditorActionListener((view, actionId, event) -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                find(geocoder, text, answer);
            }
            return true;
        });
        return input;
    }

    static void find(final Geocoder geocoder, final String text, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (Build.VERSION.SDK_INT >= 33) {
            geocoder.getFromLocationName(text, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    main.post(() -> deliver(text, addresses, answer));
                }

                @Override
                public void onError(String message) {
                    main.post(() -> answer.onError(new Status(CommonStatusCodes.NETWORK_ERROR, message)));
                }
            });
            return;
        }
        // Older Android has only the blocking lookup, which must stay off the main thread.
        new Thread(() -> {
            try {
                List<Address> addresses = geocoder.getFromLocationName(text, 1);
                main.post(() -> deliver(text, addresses, answer));
            } catch (IOException e) {
                main.post(() -> answer.onError(new Status(CommonStatusCodes.NETWORK_ERROR, e.getMessage())));
            }
        }).start();
    }

    private static void deliver(String text, List<Address> addresses, Answer answer) {
        if (addresses == null || addresses.isEmpty()) {
            answer.onError(new Status(CommonStatusCodes.ERROR, "No place found for \"" + text + "\""));
            return;
        }
        Address address = addresses.get(0);
        answer.onPlace(Place.builder()
                .setName(text)
                .setLatLng(new LatLng(address.getLatitude(), address.getLongitude()))
                .build());
    }
}
