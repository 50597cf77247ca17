package com.cydevex.weatherforecast.navigation2021.modul.guideapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.databinding.FragmentGuideToUseBinding;
import com.cydevex.weatherforecast.navigation2021.modul.HomeRouteActivity;

/**
 * Guide shown before the home screen: an image, a title and a description. A tap anywhere on it
 * opens the home screen.
 */
public class GuideAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentGuideToUseBinding binding = FragmentGuideToUseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.getRoot().setOnClickListener(v -> {
            startActivity(new Intent(GuideAppActivity.this, HomeRouteActivity.class));
            overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);
            finish();
        });
    }
}
