package com.cydevex.weatherforecast.navigation2021.modul.permisition;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import com.cydevex.weatherforecast.navigation2021.R;

/**
 * Dialog shown by the splash while location is not granted. Turning the switch on asks for the
 * permission through the listener; the button, shown only while checkLocation holds, moves on.
 */
public class RequestPermisitionActivity extends Dialog {
    public boolean checkLocation;
    private PermissionListener mListener;
    private SwitchCompat swLocation;
    private Button btnDone;

    public RequestPermisitionActivity(Activity activity, PermissionListener listener, boolean permissionGranted) {
        super(activity);
        setContentView(R.layout.dialog_request_permission);
        mListener = listener;
        checkLocation = permissionGranted;
        swLocation = findViewById(R.id.sw_location_permission);
        btnDone = findViewById(R.id.btn_permission_done);
        setLocationSwitch();
        checkButtonVisibility();

        // Set after the first setLocationSwitch, so only the user's change asks for the permission.
        swLocation.setOnCheckedChangeListener((buttonView, isChecked) -> {
            checkLocation = isChecked;
            checkButtonVisibility();
            if (isChecked) {
                mListener.checkLocationPermission(true);
            }
        });
        btnDone.setOnClickListener(v -> {
            dismiss();
            mListener.checkPermissionDone();
        });
    }

    public void checkButtonVisibility() {
        btnDone.setVisibility(checkLocation ? View.VISIBLE : View.GONE);
    }

    /**
     * Puts the switch back to checkLocation, so a denial turns it off.
     */
    public void setLocationSwitch() {
        swLocation.setChecked(checkLocation);
    }

    public interface PermissionListener {
        void checkLocationPermission(boolean permissionGranted);

        void checkPermissionDone();
    }
}
