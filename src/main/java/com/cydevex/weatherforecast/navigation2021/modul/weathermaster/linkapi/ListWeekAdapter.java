/*
 * Binds each Forecastday to an item_weather_day row. The list and the unit flag are set only in
 * the constructor, so showing the other unit takes a new adapter. Temperatures arrive in Celsius.
 * The ºF values are converted and rounded, while the ºC values are truncated. Icons go through
 * Glide after a scheme is added to their address.
 */
package com.cydevex.weatherforecast.navigation2021.modul.weathermaster.linkapi;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Day;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.weather_model.model.weather.Forecastday;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * One row a forecast day: day name, condition icon and text, highest and lowest temperature, in
 * ºF when checkCF is set and in ºC otherwise.
 */
public class ListWeekAdapter extends RecyclerView.Adapter<ListWeekAdapter.ViewHolder> {

    /**
     * Held by reference; getItemCount reads its size on each call.
     */
    private List<Forecastday> forecastdayList;
    private Context context;
    /**
     * True shows ºF, false shows ºC.
     */
    private boolean checkCF;

    public ListWeekAdapter(List<Forecastday> forecastdayList, Context context, boolean check) {
        this.forecastdayList = forecastdayList;
        this.context = context;
        this.checkCF = check;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_weather_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Forecastday forecastday = forecastdayList.get(position);
        Day day = forecastday.getDay();
        // The date comes as yyyy-MM-dd, e.g. 2021-06-14 shows as Monday.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // Without a Locale argument, EEEE names the day in the device's default language.
            holder.txtDayName.setText(new SimpleDateFormat("EEEE").format(dateFormat.parse(forecastday.getDate())));
        } catch (ParseException e) {
            // A date that cannot be parsed is shown as it came.
            holder.txtDayName.setText(forecastday.getDate());
        }
        Glide.with(context).load(("https:" + day.getCondition().getIcon())).into(holder.ivDaySummary);
        holder.txtDaySummary.setText(day.getCondition().getText());
        if (checkCF) {
            // For example, 21.6 becomes 21.6*9/5+32 = 70.88, which rounds to 71ºF.
            holder.txtDayMax.setText(convertCF(day.getMaxtempC()) + "ºF");
            holder.txtDayMin.setText(convertCF(day.getMintempC()) + "ºF");
        } else {
            // intValue drops the decimals, as the hourly items do.
            holder.txtDayMax.setText(day.getMaxtempC().intValue() + "ºC");
            // For the same 21.6, this row shows 21ºC.
            holder.txtDayMin.setText(day.getMintempC().intValue() + "ºC");
        }
    }

    private String convertCF(Double c) {
        // Math.round of a double gives a long, so the text has no decimals; a null temperature
        // would throw when unboxed.
        return String.valueOf(Math.round(c * 9 / 5 + 32));
    }

    @Override
    public int getItemCount() {
        return forecastdayList.size();
    }

    /**
     * Looks up the five views once per row, so binding does not search the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtDayName;
        private ImageView ivDaySummary;
        private TextView txtDaySummary;
        private TextView txtDayMax;
        private TextView txtDayMin;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtDayName = itemView.findViewById(R.id.txt_day_name);
            ivDaySummary = itemView.findViewById(R.id.iv_day_summary);
            txtDaySummary = itemView.findViewById(R.id.txt_day_summary);
            txtDayMax = itemView.findViewById(R.id.txt_day_max);
            txtDayMin = itemView.findViewById(R.id.txt_day_min);
        }
    }
}
