/*
 * Binds the language list into RecyclerView rows and marks the row equal to mCurrentLanguage with
 * a checked radio button and a selected border. setCurrentLanguage stores the selection and
 * rebinds every row. A row tap paints the pressed background and passes the position and item to
 * mListener; in ChoseLanguageActivity that listener calls setCurrentLanguage back.
 * mCurrentLanguage must be set before the first bind.
 */
package com.cydevex.weatherforecast.navigation2021.modul.language;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydevex.weatherforecast.navigation2021.R;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LanguageHolder> {

    /**
     * The constructor replaces this empty list with the caller's list by reference, so the two
     * share one list.
     */
    private List<Language> mLanguageList=new ArrayList<Language>();
    private Context mContext;
    private Language mCurrentLanguage;
    private ItemClickListener<Language> mListener;

    public LanguageAdapter(List<Language> languageList, Context context) {
        mLanguageList = languageList;
        mContext = context;
    }

    public void setListener(ItemClickListener<Language> listener) {
        mListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds all rows, which clears the previous highlight and draws the new
     * one.
     */
    public void setCurrentLanguage(Language currentLanguage) {
        Log.d("LANGUAGEADAPTER",currentLanguage.getName());
        this.mCurrentLanguage=currentLanguage;
        notifyDataSetChanged();
    }


    @Override
    public LanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_language,parent,false);
        // The holder does not store the listener argument. Clicks use the adapter's mListener as
        // it is when the tap happens.
        return new LanguageHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(LanguageHolder holder, int position) {
        Language language=mLanguageList.get(position);

        holder.bindData(language,position);
    }

    @Override
    public int getItemCount() {
        return mLanguageList.size();
    }

    public void setDefaultLanguage(){

    }


    public class LanguageHolder extends RecyclerView.ViewHolder{

        private AppCompatTextView tvNameCountry;
        private AppCompatRadioButton radioBtCheck;
        private AppCompatImageView ivAvataCountry;
        private RelativeLayout mLayout;

        private LanguageHolder(View itemView, ItemClickListener<Language> listener) {
            super(itemView);
            tvNameCountry=itemView.findViewById(R.id.tv_name_country);
            radioBtCheck=itemView.findViewById(R.id.radio_btn_chose_country);
            ivAvataCountry=itemView.findViewById(R.id.avata_country);
            mLayout=itemView.findViewById(R.id.rl_language_item);
            // This starting border is overwritten on every bind.
            mLayout.setBackgroundResource(R.drawable.background_border_language_unselect);
        }

        public void bindData(Language data,int position){
            tvNameCountry.setText(data.getName());
            Glide.with(mContext).load(data.getAvata()).into(ivAvataCountry);

            // Both name and code must match, so Germany and Switzerland (both "de") highlight
            // separately. The "default" placeholder matches no row.
            if(mCurrentLanguage.getName().equals(data.getName())&& mCurrentLanguage.getCode().equals(data.getCode())){
                radioBtCheck.setChecked(true);
                mLayout.setBackgroundResource(R.drawable.background_border_language_select);

            }
            else{
                radioBtCheck.setChecked(false);
                mLayout.setBackgroundResource(R.drawable.background_border_language_unselect);
            }

            // The listener is set again on each bind, so the position it reports is the one from
            // the latest bind.
            mLayout.setOnClickListener(view -> {
                mLayout.setBackgroundResource(R.drawable.bg_item_click);
                mListener.onClickItem(position,data);
            });
        }

        /**
         * The loop runs once per list item but only touches this holder's own views each time. It
         * clears the selected state, not the checked state.
         */
        public void resetClick(){
            for (Language item : mLanguageList) {
                mLayout.setBackgroundResource(R.drawable.background_border_language_unselect);
                radioBtCheck.setSelected(false);
            }
        }


    }


}
