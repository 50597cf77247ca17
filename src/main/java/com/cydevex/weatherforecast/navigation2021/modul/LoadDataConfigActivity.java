/*
 * Acts as the launch screen. It applies the saved language first, then waits for EzAdControl to
 * report the open-ad load result. The ad is shown when loading succeeds. Every outcome (load
 * error, finishing activity, display failure or close) ends in nextMainActivity. That method
 * checks coarse and fine location and, if either is missing, hands over to a
 * RequestPermisitionActivity dialog. The dialog calls back through checkLocationPermission, and
 * later through checkPermissionDone, to reach the language chooser on first launch or the guide
 * screen afterwards.
 */
package com.cydevex.weatherforecast.navigation2021.modul;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.guideapp.GuideAppActivity;
import com.cydevex.weatherforecast.navigation2021.modul.language.ChoseLanguageActivity;
import com.cydevex.weatherforecast.navigation2021.modul.permisition.RequestPermisitionActivity;
import com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.AdOpenShowingListener;
import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;
import com.google.weather.EzAdControl;
import com.google.weather.listenner.LoadAdCallback;
import com.google.weather.listenner.ShowAdCallback;

import java.util.Locale;

public class LoadDataConfigActivity extends AppCompatActivity implements AdOpenShowingListener, RequestPermisitionActivity.PermissionListener {
    private boolean isIntoHome = false;
    private boolean isCancelTimer = false;
    private boolean isLoadAdOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The locale is switched before setContentView so that the layout inflates with strings in
        // the chosen language.
        changeLanguage();
        setContentView(R.layout.activity_cho);
        loadAndShowOpenAd();


    }

    public void changeLanguage() {
        SharedPreferences prefs = getSharedPreferences("DATA_LABAN", Context.MODE_PRIVATE);
        // "en" is used when no language has been saved yet.
        String languageCode = prefs.getString("LANGUAGE_CODE", "en");
        Locale locale = new Locale(languageCode);

        Resources res = this.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);

        res.updateConfiguration(config, res.getDisplayMetrics());

    }

    private void loadAndShowOpenAd() {

        EzAdControl.getInstance(this).setLoadAdCallback(new LoadAdCallback() {
            @Override
            public void onLoaded() {
                Log.d("SDK NEW", "onloaded");
                // When the activity is already finishing, the ad is skipped and it moves straight
                // on.
                if (!isFinishing()) {

                    EzAdControl.getInstance(LoadDataConfigActivity.this).setShowAdCallback(new ShowAdCallback() {
                        @Override
                        public void onDisplay() {

                        }

                        @Override
                        public void onDisplayFaild() {
                            nextMainActivity();
                        }

                        @Override
                        public void onClosed() {

                            nextMainActivity();
                        }
                    }).showOpenAds();
                } else {
                    nextMainActivity();
                }
            }

            @Override
            public void onError() {
                Log.d("SDK NEW", "onError");
                nextMainActivity();
            }

        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        isCancelTimer = true;
        Log.e("SPLASH", "onPause = " + isCancelTimer);
    }

    private RequestPermisitionActivity dialogRequestPermisition;

    private void nextMainActivity() {

        // Both results are kept in fields because checkLocationPermission reads them later, after
        // the dialog has answered.
        coarseLocationGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        fineLocationGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean permissionGranted = coarseLocationGranted && fineLocationGranted;

        if (!permissionGranted) {
            // permissionGranted is always false in this branch, so the dialog starts in its
            // not-granted state.
            dialogRequestPermisition = new RequestPermisitionActivity(LoadDataConfigActivity.this, this, permissionGranted);
            dialogRequestPermisition.show();
        } else {
            nextIntoHOmeCompass();
        }
    }


    private boolean coarseLocationGranted;
    private boolean fineLocationGranted;


    private void nextIntoHOmeCompass() {

        try {
            if (!this.isFinishing()) {
                finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        SharedPreferences prefs = getSharedPreferences("DATA_LABAN", Context.MODE_PRIVATE);

        // The first run opens the language chooser and sets the flag, so every later run goes to
        // the guide screen.
        if (!prefs.getBoolean("IS_SHOW_CHOSE_LANGUAGHE", false)) {
            startActivity(new Intent(this, ChoseLanguageActivity.class));
            prefs.edit().putBoolean("IS_SHOW_CHOSE_LANGUAGHE", true).apply();
        } else {
            startActivity(new Intent(this, GuideAppActivity.class));
        }
        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);
        isIntoHome = true;
        finish();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onShowFail() {

    }

    @Override
    public void onShowDismis() {
        // A dismissed open ad follows the same route as a closed one.
        Log.d("ADOPENNN", "onShowDismis next activity");
        nextMainActivity();
    }

    @Override
    public void onShowSuccess() {
        Log.d("ADOPENNN", "onShowSuccess");
        LabanConstant.IS_SHOW_ADOPEN = true;
    }

    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 222;

    @Override
    public void checkLocationPermission(boolean permissionGranted) {

        // A request is made only when the dialog reports true and at least one of the two
        // permissions is still missing. For example, with fine granted and coarse denied, both are
        // requested under code 222.
        if (permissionGranted && (!coarseLocationGranted || !fineLocationGranted)) {
            requestPermissions(
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    MY_PERMISSIONS_REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When either permission is denied, the dialog's location switch and button state are
        // reset so the user can try again; a grant leaves the dialog unchanged.
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length == 0
                    || grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                dialogRequestPermisition.checkLocation = false;
                dialogRequestPermisition.checkButtonVisibility();
                dialogRequestPermisition.setLocationSwitch();
            }
        }

    }

    @Override
    public void checkPermissionDone() {
        nextIntoHOmeCompass();
    }
}
