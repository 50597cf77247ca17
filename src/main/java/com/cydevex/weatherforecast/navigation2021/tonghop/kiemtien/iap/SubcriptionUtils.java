/*
 * Wraps the Play Billing client in a lazily created singleton that loads subscription prices,
 * tracks owned subscription ids and starts purchases. init must be called first: it stores the
 * application and builds the client with a purchase listener. Once the connection reports OK,
 * getAllSubcriptions fills skuDetailsHashMap and arrPurchased asynchronously. callSubcriptions
 * launches the flow from cached details, and the purchase listener then consumes and acknowledges
 * each purchase and broadcasts KEY_PURCHASE_SUCCESS through MySubject. isPremium combines the
 * owned ids with a stored preference flag.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SubcriptionUtils {

    public static final String KEY_PURCHASE_SUCCESS = "purchase_success";
    public static final String KEY_PREMIUM_THREE_MONTHS = "three_months";
    public static final String KEY_PREMIUM_SIX_MONTHS = "six_months";
    public static final String KEY_PREMIUM_ONE_MONTH = "one_monthly";
    public static final String KEY_PREMIUM_ONE_YEAR = "one_year";
    public static final String KEY_PREMIUM_REMOVE_ADS = "laban_master_pro";
    public static final String KEY_FREE_TRIAL = "free_trial";
    private Application application;

    /**
     * Returns true if any of six plan ids is owned. isSubscriptions reports false while the client
     * is not ready, so before setup finishes the result rests only on the IS_PRODUCT_PURCHASED
     * preference. The else branch dereferences application, so calling this before init throws.
     */
    public boolean isPremium() {
        if (isSubscriptions(KEY_PREMIUM_ONE_MONTH) ||
                isSubscriptions(KEY_FREE_TRIAL) ||
                isSubscriptions(KEY_PREMIUM_THREE_MONTHS) ||
                isSubscriptions(KEY_PREMIUM_REMOVE_ADS) ||
                isSubscriptions(KEY_PREMIUM_SIX_MONTHS) ||
                isSubscriptions(KEY_PREMIUM_ONE_YEAR)) {
            return true;
        } else {
            if (application.getSharedPreferences("DATA_LABAN", Context.MODE_PRIVATE).getBoolean("IS_PRODUCT_PURCHASED", false)) {
                return true;
            }
            return false;
        }
    }

    private static SubcriptionUtils INSTANCE;

    /**
     * Creates the instance on the first call; init must still be called on it before billing calls
     * or isPremium work.
     */
    public static SubcriptionUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SubcriptionUtils();
        }
        return INSTANCE;
    }

    private BillingClient billingClient;
    /**
     * Filled from the SKU details response and keyed by product id; it stays empty until that
     * query returns.
     */
    final HashMap<String, SkuDetails> skuDetailsHashMap = new HashMap<>();
    /**
     * Holds the ids of every owned subscription from the purchases query. It is appended to on
     * each getAllSubcriptions call and never cleared.
     */
    final List<String> arrPurchased = new ArrayList<String>();

    public void init(Application app) {
        this.application = app;
        billingClient = BillingClient.newBuilder(application).setListener(purchasesUpdatedListener)
                .enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Queries are issued only after a successful connection; a later disconnect is
                // ignored in this listener.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    getAllSubcriptions();

                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
            // Only a non-null list is processed. Each purchase triggers a notification right after
            // its consume and acknowledge requests are sent, before those asynchronous calls
            // complete.
            if (list != null) {
                logResponse(billingResult.getResponseCode());
                for (final Purchase purchase : list) {
                    handlePurchase(purchase);
                    MySubject.getInstance().notifyChange(KEY_PURCHASE_SUCCESS);
                }
            }
        }
    };

    /**
     * Local copies of the billing library's response code values, ranging from -3 to 8.
     */
    final int SERVICE_TIMEOUT = -3;
    final int FEATURE_NOT_SUPPORTED = -2;
    final int SERVICE_DISCONNECTED = -1;
    final int OK = 0;
    final int USER_CANCELED = 1;
    final int SERVICE_UNAVAILABLE = 2;
    final int BILLING_UNAVAILABLE = 3;
    final int ITEM_UNAVAILABLE = 4;
    final int DEVELOPER_ERROR = 5;
    final int ERROR = 6;
    final int ITEM_ALREADY_OWNED = 7;
    final int ITEM_NOT_OWNED = 8;

    public void getAllSubcriptions() {

        // Only these four ids are requested, so the three-month and six-month plans never get
        // cached details, though they can still appear among owned purchases.
        final List<String> arrSubcriptions = new ArrayList<String>();
        arrSubcriptions.add(KEY_PREMIUM_ONE_MONTH);
        arrSubcriptions.add(KEY_FREE_TRIAL);
        arrSubcriptions.add(KEY_PREMIUM_ONE_YEAR);
        arrSubcriptions.add(KEY_PREMIUM_REMOVE_ADS);

        SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
        builder.setSkusList(arrSubcriptions).setType(BillingClient.SkuType.SUBS);
        billingClient.querySkuDetailsAsync(builder.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult,
                                             List<SkuDetails> skuDetailsList) {


                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                        Log.v("TAG_INAPP", "skuDetailsList 3");
                        for (SkuDetails skuDetails : skuDetailsList) {
                            skuDetailsHashMap.put(skuDetails.getSku(), skuDetails);
                        }
                    }
                }

            }
        });
        try {
            billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                     @NonNull List<Purchase> list) {
                    // The ids of every owned subscription are recorded regardless of state; only
                    // purchased, unacknowledged ones are handled again.
                    if (list != null) {
                        for (Purchase purchase : list) {
                            arrPurchased.addAll(purchase.getSkus());
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                if (!purchase.isAcknowledged()) {
                                    handlePurchase(purchase);
                                }
                            }
                        }
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public SkuDetails getSubcriptionById(String key) {

        // Returns null for any id whose details have not loaded.
        return skuDetailsHashMap.get(key);
    }

    public boolean isPurchase(String key) {

        if (billingClient != null && billingClient.isReady()) {

        }
        return false;
    }

    public boolean isSubscriptions(String key) {
        // Returns false when init has not run or the connection is not ready, even if the id was
        // recorded.
        if (billingClient != null && billingClient.isReady()) {
            return arrPurchased.contains(key);
        }
        //not ready
        return false;
    }

    public void callSubcriptions(Activity activity, String key) {
        final SkuDetails skuDetails = getSubcriptionById(key);
        // Does nothing when details for the id are not cached or the client is not ready; the
        // purchase outcome arrives later in purchasesUpdatedListener.
        if (skuDetails != null && billingClient.isReady()) {
            BillingFlowParams params = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build();
            BillingResult responseCode = billingClient.launchBillingFlow(activity, params);
        }
    }

    private void logResponse(int responseCode) {
    }

    /**
     * Sends a consume request for the purchase token and, for a purchased, unacknowledged
     * purchase, also an acknowledge request for the same token.
     */
    public void handlePurchase(Purchase purchase) {
        handleConsumableProduct(purchase);
        handleNonConsumableProduct(purchase);
    }

    public void handleConsumableProduct(Purchase purchase) {
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            switch (billingResult.getResponseCode()) {
                case BillingClient.BillingResponseCode.OK:
                    break;
                default:
                    break;
            }
        };
        billingClient.consumeAsync(consumeParams, listener);
    }

    public void handleNonConsumableProduct(Purchase purchase) {

        // Pending purchases are skipped, so acknowledgement is sent only once the state is
        // PURCHASED.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {

                });
            }

        }
    }
}
