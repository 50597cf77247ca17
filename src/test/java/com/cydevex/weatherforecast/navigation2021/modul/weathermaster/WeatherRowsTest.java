/*
 * Builds hourly and daily model lists from JSON with Gson and binds them through the two adapters.
 * The boolean argument picks ºF. Each adapter is put into a RecyclerView that is measured and laid
 * out so its rows are really created and bound, and the text is read from the row views.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.linkapi.ListWeekAdapter;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.ItemWeatherOuhAdapter;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Forecastday;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Hour;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The hourly and daily rows, in ºC and in ºF. */
@RunWith(RobolectricTestRunner.class)
public class WeatherRowsTest {
    /**
     * One condition fragment is spliced into every hour and day entry, so each row gets the same
     * summary text and icon.
     */
    private static final String CONDITION = "\"condition\":{\"text\":\"Light rain\",\"icon\":\"//127.0.0.1:1/icon/1183.png\"}";
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void hourlyRowsShowTimeAndWholeDegrees() {
        // Today at 14:00 local time. Seconds are not cleared, and the expected text shows only
        // hours and minutes.
        Calendar twoPm = Calendar.getInstance();
        twoPm.set(Calendar.HOUR_OF_DAY, 14);
        twoPm.set(Calendar.MINUTE, 0);
        // Divided by 1000 because time_epoch holds seconds, not milliseconds.
        long epoch = twoPm.getTimeInMillis() / 1000;
        List<Hour> hours = Arrays.asList(new Gson().fromJson("[{\"time_epoch\":" + epoch + ",\"temp_c\":5.3," + CONDITION
                + "},{\"time_epoch\":" + epoch + ",\"temp_c\":-12.5," + CONDITION
                + "},{\"time_epoch\":" + epoch + ",\"temp_c\":28.7," + CONDITION + "}]", Hour[].class));

        RecyclerView celsius = laidOut(new ItemWeatherOuhAdapter(context, hours, false));
        assertEquals("14:00", text(celsius, 0, R.id.txt_hour_time));
        assertEquals("5ºC", text(celsius, 0, R.id.txt_hour_temp));
        // -12.5 is shown as -12, not -13, and 28.7 below is shown as 28, not 29. So the Celsius
        // value keeps its whole part toward zero.
        assertEquals("-12ºC", text(celsius, 1, R.id.txt_hour_temp));
        assertEquals("28ºC", text(celsius, 2, R.id.txt_hour_temp));
        RecyclerView fahrenheit = laidOut(new ItemWeatherOuhAdapter(context, hours, true));
        // No temp_f is given, and 5.3 × 1.8 + 32 = 41.54 is shown as 42. Likewise -12.5 gives 9.5,
        // shown as 10.
        assertEquals("42ºF", text(fahrenheit, 0, R.id.txt_hour_temp));
        assertEquals("10ºF", text(fahrenheit, 1, R.id.txt_hour_temp));
    }

    @Test
    public void dailyRowsShowDayConditionAndHighLow() {
        List<Forecastday> days = Arrays.asList(new Gson().fromJson("[{\"date\":\"2021-06-14\",\"day\":"
                + "{\"maxtemp_c\":31.6,\"mintemp_c\":-2.4," + CONDITION + "}}]", Forecastday[].class));

        RecyclerView celsius = laidOut(new ListWeekAdapter(days, context, false));
        // The date 2021-06-14 fell on a Monday, so the day name is derived from the date string.
        assertEquals("Monday", text(celsius, 0, R.id.txt_day_name));
        assertEquals("Light rain", text(celsius, 0, R.id.txt_day_summary));
        assertEquals("31ºC", text(celsius, 0, R.id.txt_day_max));
        // -2.4 shows as -2, the same toward-zero whole part as the hourly rows.
        assertEquals("-2ºC", text(celsius, 0, R.id.txt_day_min));
        RecyclerView fahrenheit = laidOut(new ListWeekAdapter(days, context, true));
        // 31.6 × 1.8 + 32 = 88.88 is shown as 89, and -2.4 × 1.8 + 32 = 27.68 is shown as 28.
        assertEquals("89ºF", text(fahrenheit, 0, R.id.txt_day_max));
        assertEquals("28ºF", text(fahrenheit, 0, R.id.txt_day_min));
    }

    private RecyclerView laidOut(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // A RecyclerView creates and binds rows only during layout. An exact 1080×2000 size leaves
        // room for every row, so getChildAt finds each one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static String text(RecyclerView list, int row, int id) {
        // The list is never scrolled, so child index equals adapter position.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }
}
