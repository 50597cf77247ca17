/*
 * Everything is read once in onCreate; nothing refreshes the screen if the device moves
 * afterwards. The fix comes from DrawLocationMaps. ConvertDataToString formats its coordinates and
 * ConvertDataLocation names its address.
 */
package com.cydevex.weatherforecast.navigation2021.modul.vitri;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.chiduong.convert_data.apii.ConvertDataToString;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.ui.ConvertDataLocation;
import com.cydevex.weatherforecast.navigation2021.view.DrawLocationMaps;
import com.google.android.gms.maps.model.LatLng;

/**
 * Current location screen: the newest last known fix as degrees-minutes-seconds and
 * degrees-decimal-minutes, and its address.
 */
public class ViTriHienTaiActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vi_tri_hien_tai);
        // Routed through onBackPressed so the on-screen back control plays the same exit animation
        // as the system back key.
        findViewById(R.id.tv_back_vitri).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        Location location = new DrawLocationMaps(this).getLocation();
        TextView tvAddress = findViewById(R.id.tv_address_vitri);
        if (location == null) {
            // The same text ConvertDataLocation gives while no address is known.
            tvAddress.setText("Waiting");
            // Returning here leaves the four coordinate views with whatever text the layout gives
            // them.
            return;
        }
        // Index 0 is latitude and 1 is longitude. For example, -33.8688 rounds to 1219277 tenths
        // of a second, which is 33°, 52' and 07.7", so it shows as 33°52'07.7"S.
        String[] dms = ConvertDataToString.getInDegreesMinutesSeconds(location.getLatitude(), location.getLongitude());
        // For the same latitude, -33.8688 becomes 2032128 thousandths of a minute, which shows as
        // 33°52.128'S.
        String[] ddm = ConvertDataToString.getInDegreesDecimalMinutes(location.getLatitude(), location.getLongitude());
        ((TextView) findViewById(R.id.tv_lat_dms)).setText(dms[0]);
        ((TextView) findViewById(R.id.tv_lon_dms)).setText(dms[1]);
        ((TextView) findViewById(R.id.tv_lat_ddm)).setText(ddm[0]);
        ((TextView) findViewById(R.id.tv_lon_ddm)).setText(ddm[1]);
        // The address text is shown just as ConvertDataLocation returns it.
        tvAddress.setText(new ConvertDataLocation(this).getLocationNameCompass(new LatLng(location.getLatitude(), location.getLongitude())));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super so the slide animation replaces the default transition of the finishing
        // activity.
        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);
    }
}
