/*
 * Shows a five-star rating dialog built from dialog_danh_gia. Tapping star N fills stars 1 to N
 * with one drawable and leaves the rest with another. One to four stars then show a thank-you
 * toast and call the optional CloseAppListener. Five stars open the app's store listing instead.
 * Every star tap dismisses the dialog. Both constructors run findView, which also saves a
 * RATED_IN_STORE flag as soon as the dialog is built, before the user taps anything.
 */
package com.cydevex.weatherforecast.navigation2021.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.tonghop.admoney.CloseAppListener;

public class DialogSendFeedback extends AlertDialog implements View.OnClickListener {
    private View dialogView;
    /**
     * findView assigns these fields one after another, and every star listener touches all five.
     * That works only because clicks cannot arrive until findView has finished.
     */
    private ImageView bt_star_one,bt_star_two,bt_star_three,bt_star_four,bt_star_five,ivClose;


    private Activity mActivity;
    private CloseAppListener mCloseAppListener;

    /**
     * The listener is assigned after findView. This order is fine, since it is read only inside
     * click handlers.
     */
    public DialogSendFeedback(Activity activity, CloseAppListener closeAppListener) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // A null parent means the layout's root layout params are not resolved against any
        // container.
        dialogView = inflater.inflate(R.layout.dialog_danh_gia, null);
        setView(dialogView);
        mActivity = activity;
        findView();
        mCloseAppListener = closeAppListener;
    }

    /**
     * mCloseAppListener stays null here, so low ratings show the toast but finish nothing.
     */
    public DialogSendFeedback(Activity activity) {
        super(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        dialogView = inflater.inflate(R.layout.dialog_danh_gia, null);
        setView(dialogView);
        mActivity = activity;
        findView();
    }

    private void findView() {
        SharedPreferences prefs = mActivity.getSharedPreferences( "DATA_LABAN", Context.MODE_PRIVATE);
        // The flag is written on construction, whatever the user later picks. apply() commits it
        // asynchronously.
        prefs.edit().putBoolean("RATED_IN_STORE", true).apply();

        bt_star_one = dialogView.findViewById(R.id.dialog_start_1);
        bt_star_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each star handler repaints all five images. For example, a tap on star three
                // shows three filled stars and two empty ones.
                bt_star_one.setImageResource(R.drawable.iv_sao_danh_gia_1);

                bt_star_two.setImageResource(R.drawable.iv_danh_gia_sao_2);
                bt_star_three.setImageResource(R.drawable.iv_danh_gia_sao_2);
                bt_star_four.setImageResource(R.drawable.iv_danh_gia_sao_2);
                bt_star_five.setImageResource(R.drawable.iv_danh_gia_sao_2);

                // Any rating from one to four goes to sendToFeedback, not to the store.
                sendToFeedback();
                dismiss();
            }
        });

        bt_star_two = dialogView.findViewById(R.id.dialog_start_2);
        bt_star_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_star_one.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_two.setImageResource(R.drawable.iv_sao_danh_gia_1);

                bt_star_three.setImageResource(R.drawable.iv_danh_gia_sao_2);
                bt_star_four.setImageResource(R.drawable.iv_danh_gia_sao_2);
                bt_star_five.setImageResource(R.drawable.iv_danh_gia_sao_2);

                sendToFeedback();
                dismiss();
            }
        });

        bt_star_three = dialogView.findViewById(R.id.dialog_start_3);
        bt_star_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_star_one.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_two.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_three.setImageResource(R.drawable.iv_sao_danh_gia_1);

                bt_star_four.setImageResource(R.drawable.iv_danh_gia_sao_2);
                bt_star_five.setImageResource(R.drawable.iv_danh_gia_sao_2);
                sendToFeedback();
                dismiss();
            }
        });

        bt_star_four = dialogView.findViewById(R.id.dialog_start_4);
        bt_star_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_star_one.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_two.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_three.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_four.setImageResource(R.drawable.iv_sao_danh_gia_1);

                bt_star_five.setImageResource(R.drawable.iv_danh_gia_sao_2);
                sendToFeedback();
                dismiss();
            }
        });

        bt_star_five = dialogView.findViewById(R.id.dialog_start_5);
        bt_star_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bt_star_one.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_two.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_three.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_four.setImageResource(R.drawable.iv_sao_danh_gia_1);
                bt_star_five.setImageResource(R.drawable.iv_sao_danh_gia_1);

                // Only a five-star rating leads to the store listing.
                rateApp();
                dismiss();
            }
        });

        ivClose = dialogView.findViewById(R.id.iv_dialog_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing sends no feedback, but the RATED_IN_STORE flag has already been set.
                dismiss();
            }
        });
    }

    /**
     * Clicks are handled by the separate listeners set in findView, and this override does
     * nothing.
     */
    @Override
    public void onClick(View v) {

    }

    private void rateApp() {
        String appPackageName = mActivity.getPackageName(); // getPackageName() from Context or Activity object
        try {
            // The market: scheme needs an app that handles it. Without one, startActivity throws
            // ActivityNotFoundException and the web URL is tried next.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // Play Store app not available, fall back to the web page
            try {
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            } catch (Exception e) {
                // Reached only if the web fallback throws too, for example when no browser can
                // handle the intent.
                Toast.makeText(mActivity, "unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void sendToFeedback() {
        // The toast is shown before finishApp, so it can still appear while the app is closing.
        Toast.makeText(mActivity, "Thanks you!", Toast.LENGTH_SHORT).show();
        if (mCloseAppListener != null){
            mCloseAppListener.finishApp();
        }
    }
}
