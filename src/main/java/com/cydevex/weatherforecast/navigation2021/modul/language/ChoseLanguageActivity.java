/*
 * Shows a fixed list of languages, preselects the one whose code is saved under LANGUAGE_CODE in
 * the DATA_LABAN preferences, and lets the user pick another. The adapter reports taps through
 * onClickItem, which moves the highlight and updates mCurrentLanguage. The confirm icon then saves
 * that code, applies its locale to the resources and opens GuideAppActivity. The back icon is made
 * visible when the activity is started with KEY_START_FROM_MAIN set to true, and it returns to
 * HomeRouteActivity.
 */
package com.cydevex.weatherforecast.navigation2021.modul.language;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.HomeRouteActivity;
import com.cydevex.weatherforecast.navigation2021.modul.guideapp.GuideAppActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChoseLanguageActivity extends AppCompatActivity implements ItemClickListener<Language> {

    List<Language> listData;
    private ImageView ivCheckDone;
    RecyclerView mListCountry;
    LanguageAdapter mLanguageAdapter;
    Language mCurrentLanguage;
    SharedPreferences shared;
    FrameLayout frameLayouteNativeAds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_country);
        shared = getSharedPreferences("DATA_LABAN",MODE_PRIVATE);

        // listData must be filled before the adapter is built, because the adapter keeps this same
        // list.
        initData();

        ivCheckDone=findViewById(R.id.iv_save_language);
        mListCountry=findViewById(R.id.list_country);
        mLanguageAdapter=new LanguageAdapter(listData,this);

        mLanguageAdapter.setListener(this);

        // The default "null" matches no code in listData, so with nothing saved the placeholder
        // language is used.
        String currentCode = shared.getString("LANGUAGE_CODE","null");

        // Each non-matching entry resets the placeholder and hides the confirm icon until the
        // break on a match, so the first match in list order wins. A saved "de" therefore selects
        // the Germany entry rather than Switzerland.
        for (Language language : listData) {
            if(language.getCode().equals(currentCode)){
                mCurrentLanguage=language;
                ivCheckDone.setVisibility(View.VISIBLE);
                break;
            }else{
                mCurrentLanguage=new Language("default","null",0);
                ivCheckDone.setVisibility(View.GONE);
            }
        }

        // The current language has to be set before rows bind, because bindData compares each row
        // against it.
        mLanguageAdapter.setCurrentLanguage(mCurrentLanguage);

        mListCountry.setAdapter(mLanguageAdapter);

        // The confirm icon is visible only after a saved match or a tap, so it always saves an
        // entry the user saw highlighted.
        ivCheckDone.setOnClickListener(view -> {
            changeLanguage(mCurrentLanguage);
            Intent intent = new Intent(ChoseLanguageActivity.this, GuideAppActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);
            finish();
        });

        ImageView imgBack = findViewById(R.id.iv_back_language);

        boolean isStartFromMain = getIntent().getBooleanExtra("KEY_START_FROM_MAIN",false);

        if(isStartFromMain){
            imgBack.setVisibility(View.VISIBLE);
        }
        imgBack.setOnClickListener(v -> {
            Intent intent = new Intent(ChoseLanguageActivity.this, HomeRouteActivity.class);
            intent.putExtra("KEY_START_FROM_LANGUAGE", true);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);
            finish();
        });

    }

    /**
     * Codes repeat: "de" is used twice and "pt" is used twice. The list order decides both the
     * display order and which entry a saved code restores.
     */
    private void initData() {
        listData= new ArrayList<>();
        listData.add(new Language("English","en",R.drawable.us));
        listData.add(new Language("France","fr",R.drawable.fr));
        listData.add(new Language("Germany","de",R.drawable.de));
        listData.add(new Language("भारत","hi",R.drawable.hi));
        listData.add(new Language("Indonesia","id",R.drawable.id));
        listData.add(new Language("Philippines","tl",R.drawable.tl));
        listData.add(new Language("Switzerland","de",R.drawable.ch));
        listData.add(new Language("España","es",R.drawable.es));
        listData.add(new Language("Português","pt",R.drawable.pt));
        listData.add(new Language("South Africa","af",R.drawable.za));
        listData.add(new Language("Brazil","pt",R.drawable.br));
        listData.add(new Language("P\u0443\u0441\u0441\u043a\u0438\u0439","ru",R.drawable.ru));
    }

    /**
     * The code is written with apply, which commits asynchronously. The Locale is built from the
     * language code alone, and updateConfiguration applies it to this activity's Resources.
     */
    public void changeLanguage(Language language){
        shared.edit().putString("LANGUAGE_CODE",language.getCode()).apply();
        Log.d("LANGUAGHE","Current Code = "+language.getCode());
        Locale locale=new Locale(language.getCode());
        Resources resources=getResources();
        Configuration configuration=resources.getConfiguration();
        configuration.setLocale(locale);

        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
    }

    /**
     * A tap only moves the selection and shows the confirm icon. Nothing is saved until confirm is
     * pressed.
     */
    @Override
    public void onClickItem(int position, Language data) {
        ivCheckDone.setVisibility(View.VISIBLE);
        mLanguageAdapter.setCurrentLanguage(data);
        mCurrentLanguage=data;

    }
}
