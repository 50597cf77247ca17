/*
 * Binds a list of hourly forecast entries to RecyclerView rows, each showing the hour as HH:mm,
 * the temperature and a condition icon loaded with Glide. The boolean passed to the constructor
 * picks Celsius or Fahrenheit for every row. The list is read directly on each bind, so the caller
 * keeps ownership of it.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Hour;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ItemWeatherOuhAdapter extends RecyclerView.Adapter<ItemWeatherOuhAdapter.ViewHolder> {

    private Context context;
    private List<Hour> hourlyDataList;
    /**
     * When true, rows show a Fahrenheit value converted from the Celsius value instead of Celsius.
     */
    boolean checkCF =false;

    public ItemWeatherOuhAdapter(Context context, List<Hour> hourlyDataList, boolean check) {
        this.context = context;
        this.hourlyDataList = hourlyDataList;
        this.checkCF =check;
    }

    @NonNull
    @Override
    public ItemWeatherOuhAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.itemweather_to_ouh, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemWeatherOuhAdapter.ViewHolder holder, int position) {

        StringBuilder temp = new StringBuilder(hourlyDataList.get(position).getTempC().toString());

        // Cuts the text at the decimal point, so Celsius is truncated rather than rounded: 23.7
        // becomes "23".
        temp.setLength(temp.indexOf("."));
        // The epoch value is in seconds, so it is scaled to milliseconds, and the hour is
        // formatted in the device's default time zone.
        holder.txtHourTime.setText(new SimpleDateFormat("HH:mm").format(new Date(hourlyDataList.get(position).getTimeEpoch() * 1000L)));
        holder.txtTempHour.setText(temp + "ºC");
        // Prefixes the scheme so that Glide receives an absolute URL built from the icon value.
        Glide.with(context).load(("https:" + hourlyDataList.get(position).getCondition().getIcon())).into(holder.ivHourSummary);
        // Overwrites the Celsius text set just above.
        if (checkCF) {
            holder.txtTempHour.setText(convertCF(hourlyDataList.get(position).getTempC().toString()) + "ºF");
        }

    }

    /**
     * Applies F = C × 9/5 + 32 and rounds to the nearest whole degree: 23.7 gives 74.66, shown as
     * 75.
     */
    private String convertCF(String s) {
        return String.valueOf(Math.round(Double.parseDouble(s) * 9 / 5 + 32));
    }

    @Override
    public int getItemCount() {
        Log.d("sizeHourAdapter", "getItemCount: " + hourlyDataList.size());
        return hourlyDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivHourSummary;
        private TextView txtTempHour;
        private TextView txtHourTime;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivHourSummary = itemView.findViewById(R.id.iv_hour_summary);
            txtTempHour = itemView.findViewById(R.id.txt_hour_temp);
            txtHourTime = itemView.findViewById(R.id.txt_hour_time);
        }
    }
}
