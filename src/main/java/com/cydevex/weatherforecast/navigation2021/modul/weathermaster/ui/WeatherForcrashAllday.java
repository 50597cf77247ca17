/*
 * Shows current weather, an hourly strip and a daily forecast list for the device's position.
 * onCreate reads the last network-provider fix when location permission is already held and binds
 * the views. It creates a geocoding helper only if GPS and a connected network are both present,
 * then requests a three-day forecast. The asynchronous response fills the text views from the
 * current block, the hourly list from the first forecast day and the daily list from every
 * returned day. A permission granted later reads the position and requests the forecast again.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.linkapi.DividerItemDecorator;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.linkapi.ListWeekAdapter;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.linkapi.api_Darksky.CurrentWeatherLink;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.ItemWeatherOuhAdapter;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.HourlyData;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Current;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Forecastday;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Hour;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Weather;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WeatherForcrashAllday extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both start at 0.0 and change only when getLocation finds a last known fix.
     * showThoiTietTheoNgay reads them for the query and for the geocoder lookup.
     */
    private double latitude, longitude;
    private LocationManager locationManager;
    /**
     * Sent as the key query parameter on every forecast request.
     */
    private static final String API_WEATHER_KEY = "YOUR_WEATHER_API_KEY";
    private LinearLayoutManager linearLayoutManagerHour;
    private RecyclerView mRecyclerView, recyclerViewHour;
    private ListWeekAdapter listWeekAdapter;
    private WeatherServiceListener weatherServiceListener;
    /**
     * Written to the city label. When no geocoder helper exists it keeps its previous value, which
     * is null before any lookup.
     */
    private String place;
    private TextView txtTempToDay, txtWindToDay, txtHumidityToDay, txtPressureToDay, txtVisibilityToDay,
            txtUvToDay, txtRainToDay, txtNameCity, txtRainTypeToDay, tvCurrentSummary;
    private ItemWeatherOuhAdapter itemThoiTietGioAdapter;
    /**
     * Set only by checkLocationSer. While it is null, the forecast callback skips the place-name
     * lookup.
     */
    private ConvertDataLocation convertDataLocation;
    private RelativeLayout viewBannerAdWeather;
    private boolean check = true;
    private List<Forecastday> listDaily;
    private List<HourlyData> listHourlyData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestPermision runs before showThoiTietTheoNgay so an already granted permission puts
        // the real position into the query. checkLocationSer also runs first so the geocoder
        // helper exists when the response arrives.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thoi_tiet_hang_ngay);
        // initialize location service
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        //check permision
        requestPermision();
        findView();
        Log.d("WEATHER", "oncreate");
        // kiểm tra GPS và mạng trước khi dùng geocoder
        checkLocationSer();
        //show thooi tiet
        showThoiTietTheoNgay();

        getSharedPreferences("DATA_LABAN", MODE_PRIVATE);
    }

    public void findView() {
        // khởi tạo những thành phần
        //create LinearLayoutManager list các ngày
        mRecyclerView = findViewById(R.id.rv_weather_next7);
        // Vertical list of forecast days; the hourly list is horizontal.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        //create dọc item
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecorator(ContextCompat.getDrawable(this, R.drawable.divider));
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        //RECY THỜI TIẾT THEO GIỜ
        this.recyclerViewHour = this.findViewById(R.id.rv_weather_next24);
        this.tvCurrentSummary = this.findViewById(R.id.txt_current_summary);
        this.recyclerViewHour.setLayoutManager(linearLayoutManagerHour);
        // This horizontal manager is set on the hour list again inside the forecast callback.
        this.linearLayoutManagerHour = new LinearLayoutManager(WeatherForcrashAllday.this, LinearLayoutManager.HORIZONTAL, false);

        //text hiển thị
        txtNameCity = findViewById(R.id.txt_weather_location);
        txtNameCity.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee scrolls only while its view is selected, so long place names move instead of
        // being cut off.
        txtNameCity.setSelected(true);
        txtNameCity.setText("Wait...");
        txtTempToDay = findViewById(R.id.tv_temp);
        txtWindToDay = findViewById(R.id.txt_weather_wind);
        txtHumidityToDay = findViewById(R.id.txt_weather_humidity);
        txtPressureToDay = findViewById(R.id.txt_weather_pressure);
        txtVisibilityToDay = findViewById(R.id.txt_weather_visibility);
        txtUvToDay = findViewById(R.id.txt_weather_uv);
        txtRainToDay = findViewById(R.id.txt_rain);
        txtRainTypeToDay = findViewById(R.id.txt_rain_type);
        //setEvent
        ImageView ivback = findViewById(R.id.iv_weather_back);
        ivback.setOnClickListener(this);
    }

    public void requestPermision() {
        // permision
        // kiểm tra xem có lấy được quyền hay kh, chưa thì call requestpermisions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // lấy dc quyền rồi thì tải vị trí khởi lần lên đầu
            // nhận data từ gần nó nhất
            Log.d("WEATHER", "dc cap quyen r");
            getLocation();
        } else {
            // Returns at once without waiting for the user's answer, so the forecast request made
            // later in onCreate still uses the default 0.0 coordinates; onRequestPermissionsResult
            // loads it again once the user grants.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in requestPermision. Only a grant in the first result
        // reloads the position and the forecast.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getLocation();
            showThoiTietTheoNgay();
        }
    }

    // chuyển từ độ C sang độ F
    private String convertCF(String ctemp) {
        double tempFloat, newTemp = 0.0;
        // Throws NumberFormatException for text that is not a number. Example: "25" gives 25 × 9 /
        // 5 + 32 = 77.0, which is rounded to "77".
        tempFloat = Double.parseDouble(ctemp);
        newTemp = (tempFloat * 9 / 5) + 32;
        return String.valueOf(Math.round(newTemp));
    }

    // lấy vị trị của điện thoại
    private void getLocation() {
        Log.d("WEATHER", "getLocation");
        // kiểm tra xem locationmanager có dc khỏi tạo yet
        if (locationManager != null) {
            // lấy vị trí hiện tại của thiết bị <-> lần gần nhất
            Location targetLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // A null fix leaves the previous coordinates unchanged, which are 0.0 on the first
            // run.
            if (targetLocation != null) {
                longitude = targetLocation.getLongitude();
                latitude = targetLocation.getLatitude();

            }
        }
    }

    private void showThoiTietTheoNgay() {
        // create call api
        Log.d("WEATHER_HOME", "load thoi tie");
        // Builds q as "lat,lon": 21.03 and 105.85 give "21.03,105.85", and no fix gives "0.0,0.0".
        String mQuery = latitude + "," + longitude;
        // Asks for three forecast days; the daily list shows however many days come back.
        int day = 3;
        listHourlyData = new ArrayList<>();

        // enqueue returns at once and the callback runs later, so the views show their placeholder
        // text until a response arrives.
        CurrentWeatherLink.createApi().getWeather3Day(mQuery, day, API_WEATHER_KEY).enqueue(new Callback<Weather>() {
            @Override
            public void onResponse(Call<Weather> call, Response<Weather> response) {
                Log.d("WEATHER_HOME", "call : " + call.toString() + response.toString());
                // A response without a body, such as an HTTP error status, leaves the screen
                // unchanged.
                if (response != null && response.body() != null) {
                    // Hourly items come only from the first forecast day.
                    List<Hour> listHour = response.body().getForecast().getForecastday().get(0).getHour();
                    LatLng latLng = new LatLng(latitude, longitude);
                    // Each call does its own geocoder lookup, so the name is fetched twice per
                    // response. The helper's "Waiting" fallback is non-null, so it is shown as the
                    // place.
                    if (convertDataLocation != null && convertDataLocation.getLocationShortName(latLng) != null)
                        place = convertDataLocation.getLocationShortName(latLng);

                    txtNameCity.setText(place);
                    Current mCurrent = response.body().getCurrent();
                    // intValue drops the fraction, so 28.7 is shown as 28ºC.
                    txtTempToDay.setText(mCurrent.getTempC().intValue() + "\u00baC");
                    tvCurrentSummary.setText(mCurrent.getCondition().getText());
                    txtWindToDay.setText(mCurrent.getWindKph().toString() + " Km/h");
                    txtHumidityToDay.setText(mCurrent.getHumidity() + " %");
                    txtVisibilityToDay.setText(mCurrent.getVisKm().toString() + " Km");
                    txtPressureToDay.setText(mCurrent.getPressureMb().toString() + " mb");
                    txtUvToDay.setText(mCurrent.getUv().toString());
                    txtRainToDay.setText(mCurrent.getPrecipMm().toString() + " mm");

                    //Hourly
                    //set up recy Hour item
                    itemThoiTietGioAdapter = new ItemWeatherOuhAdapter(WeatherForcrashAllday.this, listHour, false);
                    recyclerViewHour.setAdapter(itemThoiTietGioAdapter);
                    recyclerViewHour.setLayoutManager(linearLayoutManagerHour);
                    // Scrolls to the item whose index equals the current hour; for example, at
                    // 14:30 it scrolls to index 14.
                    int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    recyclerViewHour.smoothScrollToPosition(currentHour);

                    //Daily
                    listDaily = response.body().getForecast().getForecastday();
                    listWeekAdapter = new ListWeekAdapter(listDaily, WeatherForcrashAllday.this, false);
                    mRecyclerView.setAdapter(listWeekAdapter);
                    Log.d("WEATHER_HOME", "load oke" + call.toString());
                }
            }

            @Override
            public void onFailure(Call<Weather> call, Throwable t) {
                // Failures are only logged. The screen keeps its placeholder values and nothing
                // retries.
                Log.d("WEATHER_HOME", "loi r" + t.toString());
                Log.d("WEATHER_HOME", "loi r" + call.request().url());
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
    }

    private void checkLocationSer() {
        //kiểm tra service GPS, kiểm tra có tải dữ liệu dc hay ko chưa
        // requestpermision đã getlocation
        // khởi tạo location manager
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        //lấy dịch vụ vị trí này cho ta
        boolean isGpsEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        //kt kết nối mạng
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // disconnected.
        boolean isNetworkEnaled = activeNetworkInfo != null && activeNetworkInfo.isConnected();

        // Unless both checks pass, convertDataLocation stays null and the place name is never
        // looked up.
        if (isGpsEnabled && isNetworkEnaled) {
            convertDataLocation = new ConvertDataLocation(this);
        }
    }

    public void onClick(View v) {
        // The back arrow wired in findView is the only view registered with this listener.
        if (v.getId() == R.id.iv_weather_back) {
            onBackPressed();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so these enter and exit animations replace the default transition for
        // the closing screen.
        this.overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);
    }
}
