/*
 * Full-screen dialog that offers three subscription plans, whose buttons start the purchase flow
 * through the SubcriptionUtils singleton. show() skips premium users entirely. Otherwise the
 * dialog is shown, and only then are its views looked up, wired to listeners and filled with
 * prices cached from the billing query. Each button starts its plan only when the dialog was built
 * with an Activity context, and it closes the dialog either way.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.R;

public class DialogRemoveAds extends Dialog {
    private Context mContext;
    private TextView tvPrice1, tvPrice2, tvPrice3;
    private ImageView ivClose;
    private Button btnSkip;
    private Button btnPay1, btnPay2, btnPay3;

    private boolean isDismiss = false;
    private String txtTimeSub = "six_month";

    public DialogRemoveAds(@NonNull Context context) {
        super(context, R.style.ThemeOverlay_AppCompat);
        this.mContext = context;
        Window window = getWindow();

        // Both sizes use MATCH_PARENT (-1), and the window background is transparent, so the
        // layout draws its own full-screen look.
        window.setLayout(-1, -1);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(com.cydevex.weatherforecast.navigation2021.R.layout.dialog_remove_ads);

    }

    /**
     * Formats milliseconds as mm:ss, or as HH:mm:ss when at least one hour is present. For
     * example, 3,725,000 ms is 3,725 s, which gives hour 1 and rest 125, shown as "01:02:05";
     * 65,000 ms gives "01:05".
     */
    private String converTime(long duration) {
        long totalSeconds = duration / 1000;
        int hour = (int) (totalSeconds / 3600);
        int rest = (int) (totalSeconds % 3600);

        String sHour = String.format("%02d", hour);
        String sMinute = String.format("%02d", rest / 60);
        String sSecond = String.format("%02d", rest % 60);

        return (hour==0?"":(sHour+":"))+sMinute+":"+sSecond;
    }

    /**
     * Runs on every successful show, after the content exists, and sets the click listeners again
     * each time.
     */
    private void findViews(){
        ivClose = findViewById(com.cydevex.weatherforecast.navigation2021.R.id.ic_close_dialog_remove_ads);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvPrice1 = findViewById(com.cydevex.weatherforecast.navigation2021.R.id.tv_dialog_remove_ads__price1);
        tvPrice2 = findViewById(com.cydevex.weatherforecast.navigation2021.R.id.tv_dialog_remove_ads__price2);
        tvPrice3 = findViewById(com.cydevex.weatherforecast.navigation2021.R.id.tv_dialog_remove_ads__price3);
        btnPay1 = findViewById(com.cydevex.weatherforecast.navigation2021.R.id.btn_dialog_remove_ads__pay1);
        btnPay2 = findViewById(com.cydevex.weatherforecast.navigation2021.R.id.btn_dialog_remove_ads__pay2);
        btnPay3 = findViewById(com.cydevex.weatherforecast.navigation2021.R.id.btn_dialog_remove_ads__pay3);

        btnPay1.setOnClickListener(view -> {
            if (mContext instanceof Activity) {
                SubcriptionUtils.getInstance().callSubcriptions((Activity) mContext, SubcriptionUtils.KEY_FREE_TRIAL);
            }
            dismiss();
        });
        btnPay2.setOnClickListener(view -> {
            if (mContext instanceof Activity) {
                SubcriptionUtils.getInstance().callSubcriptions((Activity) mContext, SubcriptionUtils.KEY_PREMIUM_ONE_MONTH);
            }
            dismiss();
        });
        btnPay3.setOnClickListener(view -> {
            if (mContext instanceof Activity) {
                SubcriptionUtils.getInstance().callSubcriptions((Activity) mContext, SubcriptionUtils.KEY_PREMIUM_ONE_YEAR);
            }
            dismiss();
        });

        // A price is missing until the SKU details query has filled the cache. In that case
        // getSubcriptionById returns null and getPrice throws, so the catch stops at the first
        // missing price and leaves that text, and any after it, as the layout defines them.
        try {
            tvPrice1.setText("Then you have to pay " +
                    SubcriptionUtils.getInstance().getSubcriptionById(SubcriptionUtils.KEY_FREE_TRIAL).getPrice() +
                    " after the trial period ends, can cancel anytime in GooglePlay Console.");
            tvPrice2.setText(
                    SubcriptionUtils.getInstance().getSubcriptionById(SubcriptionUtils.KEY_PREMIUM_ONE_MONTH).getPrice());
            tvPrice3.setText(SubcriptionUtils.getInstance().getSubcriptionById(SubcriptionUtils.KEY_PREMIUM_ONE_YEAR).getPrice());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Recorded only after the parent dismiss has run.
        isDismiss = true;
    }

    @Override
    public void show() {
        // isPremium reads the application stored by SubcriptionUtils.init, so init must have run
        // before the dialog is shown.
        if (!SubcriptionUtils.getInstance().isPremium()) {
            super.show();
            findViews();
        }
    }
}
