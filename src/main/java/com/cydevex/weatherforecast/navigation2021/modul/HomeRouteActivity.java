/*
 * Shows the home screen, where four feature tiles each open their screen only after an ad from the
 * shared EzAdControl instance has failed to show or has been closed. It also runs a Play Billing
 * client for one in-app product. The client connects when the activity is created, caches that
 * product's details in skuDetailsHashMap, and verifies and consumes each completed purchase. A
 * successful consume stores the IS_PRODUCT_PURCHASED flag in the DATA_LABAN preferences. onCreate
 * reads that flag, together with the subscription status, to decide whether to hide the remove-ads
 * button or offer the remove-ads dialog.
 */
package com.cydevex.weatherforecast.navigation2021.modul;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.dialog.DialogSendFeedback;
import com.cydevex.weatherforecast.navigation2021.modul.chiduong.ChiDuongActivity;
import com.cydevex.weatherforecast.navigation2021.modul.laban.LaBanActivity;
import com.cydevex.weatherforecast.navigation2021.modul.vitri.ViTriHienTaiActivity;
import com.cydevex.weatherforecast.navigation2021.modul.weathermaster.ui.WeatherForcrashAllday;
import com.cydevex.weatherforecast.navigation2021.tonghop.admoney.CloseAppListener;
import com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap.DialogRemoveAds;
import com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap.Security;
import com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap.SubcriptionUtils;
import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;
import com.google.weather.EzAdControl;
import com.google.weather.listenner.ShowAdCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeRouteActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, View.OnClickListener, CloseAppListener {

    private ImageView btnShowPopup;
    private Toolbar mToolbar;
    private FrameLayout mViewComass;
    private FrameLayout mViewLocation;
    private FrameLayout mViewNavigation;
    private FrameLayout mViewWeather;

    private ImageView btnRemoveAd;
    private com.android.billingclient.api.BillingClient billingClient;
    /**
     * Maps each product id to the details returned by queryAvaliableProducts. It stays empty until
     * that asynchronous query succeeds, so a lookup made earlier returns null; launchBillingFLow
     * handles null by showing a toast instead of starting a purchase.
     */
    final HashMap<String, com.android.billingclient.api.SkuDetails> skuDetailsHashMap = new HashMap<>();
    private FrameLayout frameLayouteNativeAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_home_route);

        // Billing starts before the views are set up, but the connection and the product query
        // finish asynchronously, so the product details arrive some time after onCreate returns.
        setUpBillingClient();

        mToolbar = findViewById(R.id.tool_bar_home);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        btnShowPopup = findViewById(R.id.bt_popup_mennu);
        // The popup button stays hidden, and onMenuItemClick returns false in any case.
        btnShowPopup.setVisibility(View.GONE);
        btnRemoveAd = findViewById(R.id.bt_remove_ad_home);
        btnRemoveAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogRemoveAds dialogRemoveAds = new DialogRemoveAds(HomeRouteActivity.this);
                dialogRemoveAds.show();
            }
        });

        mViewComass = findViewById(R.id.home_label_compass);
        mViewLocation = findViewById(R.id.home_label_location);
        mViewNavigation = findViewById(R.id.home_label_navigation);
        mViewWeather = findViewById(R.id.home_label_weather);

        mViewComass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tile sets its own callback just before calling showAds, so the screen that
                // opens matches the tile that was tapped. The target opens from both
                // onDisplayFaild and onClosed, so it appears whether the ad failed or was
                // dismissed. onDisplay does nothing, so nothing opens while the ad is on screen.
                EzAdControl.getInstance(HomeRouteActivity.this).setShowAdCallback(new ShowAdCallback() {
                    @Override
                    public void onDisplay() {

                    }

                    @Override
                    public void onDisplayFaild() {
                        startActivity(new Intent(HomeRouteActivity.this, LaBanActivity.class));
                        // The slide animation has to be set right after startActivity so that it
                        // applies to this transition.
                        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);
                    }

                    @Override
                    public void onClosed() {
                        startActivity(new Intent(HomeRouteActivity.this, LaBanActivity.class));
                        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);
                    }
                }).showAds();


            }
        });
        mViewLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ad-then-navigate pattern as the compass tile, but it opens the
                // current-location screen.
                EzAdControl.getInstance(HomeRouteActivity.this).setShowAdCallback(new ShowAdCallback() {
                    @Override
                    public void onDisplay() {

                    }

                    @Override
                    public void onDisplayFaild() {
                        startActivity(new Intent(HomeRouteActivity.this, ViTriHienTaiActivity.class));
                        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);

                    }

                    @Override
                    public void onClosed() {
                        startActivity(new Intent(HomeRouteActivity.this, ViTriHienTaiActivity.class));
                        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);

                    }
                }).showAds();


            }
        });
        mViewWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern again, opening the all-day weather screen.
                EzAdControl.getInstance(HomeRouteActivity.this).setShowAdCallback(new ShowAdCallback() {
                    @Override
                    public void onDisplay() {

                    }

                    @Override
                    public void onDisplayFaild() {
                        startActivity(new Intent(HomeRouteActivity.this, WeatherForcrashAllday.class));
                        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);

                    }

                    @Override
                    public void onClosed() {
                        startActivity(new Intent(HomeRouteActivity.this, WeatherForcrashAllday.class));
                        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);

                    }
                }).showAds();

            }
        });
        mViewNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern again, opening the directions screen.
                EzAdControl.getInstance(HomeRouteActivity.this).setShowAdCallback(new ShowAdCallback() {
                    @Override
                    public void onDisplay() {

                    }

                    @Override
                    public void onDisplayFaild() {
                        startActivity(new Intent(HomeRouteActivity.this, ChiDuongActivity.class));
                        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);

                    }

                    @Override
                    public void onClosed() {
                        startActivity(new Intent(HomeRouteActivity.this, ChiDuongActivity.class));
                        overridePendingTransition(R.anim.anim_trai_phai, R.anim.anim_phai_trai);

                    }
                }).showAds();

            }
        });


        // Asks for fine location only; sendRequestPermission does nothing when it is already
        // granted.
        sendRequestPermission();


        SharedPreferences prefs = getSharedPreferences("DATA_LABAN", Context.MODE_PRIVATE);
        // This flag is written by handleConsumedPurchases only after a consume succeeds, so it
        // stays false until a purchase has been fully processed.
        boolean isProductPurchased = prefs.getBoolean("IS_PRODUCT_PURCHASED", false);
        if (isProductPurchased || SubcriptionUtils.getInstance().isPremium()) {
            btnRemoveAd.setVisibility(View.GONE);
        } else {
            // IS_SHOW_IN_DAY is a static field set to true right after the first showing. The
            // dialog therefore opens automatically at most once while that value holds, even when
            // this activity is recreated.
            if (!LabanConstant.IS_SHOW_IN_DAY) {
                DialogRemoveAds dialogRemoveAds = new DialogRemoveAds(this);
                dialogRemoveAds.show();
                LabanConstant.IS_SHOW_IN_DAY = true;
            }

        }
        LabanConstant.setUp(this);
    }

    /**
     * Until the app is rated, leaving asks for a rating; a rating below five closes the app.
     */
    @Override
    public void onBackPressed() {
        // Once RATED_IN_STORE is set, back behaves normally. Until then, back opens the feedback
        // dialog instead, with this activity passed as the CloseAppListener so the dialog can call
        // finishApp.
        if (getSharedPreferences(LabanConstant.DATA_LABAN, MODE_PRIVATE).getBoolean(LabanConstant.RATED_IN_STORE, false)) {
            super.onBackPressed();
        } else {
            new DialogSendFeedback(this, this).show();
        }
    }


    /**
     * Requests ACCESS_FINE_LOCATION with request code 123, and only when it is not already
     * granted.
     */
    public void sendRequestPermission() {
        //ask for gps permission
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    123);
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }

    @Override
    public void finishApp() {
        finish();
    }

    private void setUpBillingClient() {
        // purchaseUpdateListener is attached at build time, so every result of a billing flow
        // launched on this client is delivered to it.
        billingClient = BillingClient.newBuilder(this).setListener(purchaseUpdateListener).enablePendingPurchases().build();
        startConnection();
    }

    private void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                // Only a successful setup triggers the product query; any other result leaves
                // skuDetailsHashMap empty.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.v("TAG_INAPP", "Setup Billing Done");
                    queryAvaliableProducts();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private void queryAvaliableProducts() {
        // Exactly one in-app product id is queried, so the map holds at most one entry.
        ArrayList<String> skuList = new ArrayList<>();
        skuList.add("ivila_compasss");
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult,
                                                     List<com.android.billingclient.api.SkuDetails> skuDetailsList) {
                        // An error, a null list or an empty list leaves the map unchanged;
                        // otherwise each entry is stored under its own product id.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                            Log.v("TAG_INAPP", "skuDetailsList 3");
                            for (SkuDetails skuDetails : skuDetailsList) {
                                skuDetailsHashMap.put(skuDetails.getSku(), skuDetails);
                            }
                        }
                    }
                });
    }


    /**
     * With a null product it shows a toast and returns. With a client that is not ready it does
     * nothing. Otherwise it opens the Play purchase screen, and the outcome arrives later in
     * purchaseUpdateListener.
     */
    public void launchBillingFLow(SkuDetails sku) {

        if (sku == null) {
            Toast.makeText(this, "Please wait while we get details", Toast.LENGTH_SHORT).show();
            return;
        }
        if (billingClient.isReady()) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(sku).build();
            billingClient.launchBillingFlow(this, flowParams);
        }
    }

    private void updateUI(SkuDetails sku) {


    }

    private PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Only an OK result with a non-null list hands each purchase on. A user cancel is only
            // logged, and every other response code is ignored.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                Log.v("TAG_INAPP", "skuDetailsList 4.1");
                Log.v("TAG_INAPP", "skuDetailsList 4.1 " + billingResult.getResponseCode());
                Log.v("TAG_INAPP", "skuDetailsList 4.1  - " + purchases.size());
                for (Purchase purchase : purchases) {
                    Log.v("TAG_INAPP", "skuDetailsList 4.2");
                    handleConsumedPurchases(purchase);
                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                Log.v("TAG_INAPP", "skuDetailsList 5");
            }
        }
    };

    private void handleConsumedPurchases(Purchase purchases) {
        // Pending purchases and any other non-PURCHASED state are skipped, as are purchases whose
        // signature fails verification. Only purchases that pass both checks are consumed, which
        // lets the same product be bought again.
        if (purchases.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (isSignatureValid(purchases)) {
                Log.d("TAG_INAPP", "handleConsumablePurchasesAsync foreach it is $purchase");
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchases.getPurchaseToken()).build();
                billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult billingResult, String s) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            Log.d("TAG_INAPP", " Update the appropriate tables/databases to grant user the items");
                            SharedPreferences prefs = getSharedPreferences("DATA_LABAN", Context.MODE_PRIVATE);
                            // apply writes the flag asynchronously, and the next onCreate reads it
                            // to hide the remove-ads button.
                            prefs.edit().putBoolean("IS_PRODUCT_PURCHASED", true).apply();
                        } else {
                            Log.w("TAG_INAPP", billingResult.getDebugMessage());
                        }
                    }
                });
            }
        }
    }

    private boolean isSignatureValid(Purchase purchase) {
        // Checks the purchase's original JSON against its signature using the key constant held by
        // Security; a false result means the purchase is never consumed.
        return Security.verifyPurchase( Security.BASE_64_ENCODED_PUBLIC_KEY,purchase.getOriginalJson(),
               purchase.getSignature());
    }
}
