/*
 * Checks the purchase signature test using freshly generated RSA keys, and the remove-ads entry on
 * the home screen for unpaid and paid users. The UI tests first reset the static IS_SHOW_IN_DAY
 * flag, because the unpaid test shows that starting home with it false opens the dialog and sets
 * it. The paid test stores the purchased flag in shared preferences before home starts.
 */
package com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;
import android.view.View;

import com.cydevex.weatherforecast.navigation2021.R;
import com.cydevex.weatherforecast.navigation2021.modul.HomeRouteActivity;
import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * Signs UTF-8 bytes with SHA1withRSA and Base64-encodes the result without line breaks. That
     * is the form verifyPurchase receives here.
     */
    private static String sign(KeyPair pair, String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    @Test
    public void signatureCheckAcceptsOnlyDataSignedWithTheGivenKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        // getEncoded on an RSA public key gives its X.509 form, Base64-encoded here as the key
        // string.
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String json = "{\"orderId\":\"GPA.1\",\"productId\":\"one_year\",\"purchaseState\":0}";
        String signature = sign(pair, json);

        // Data signed by the matching key passes. The next four checks change one input each: the
        // product, the signing key, the public key and an empty signature.
        assertTrue(Security.verifyPurchase(key, json, signature));
        assertFalse(Security.verifyPurchase(key, json.replace("one_year", "free_trial"), signature));
        assertFalse(Security.verifyPurchase(key, json, sign(generator.generateKeyPair(), json)));
        // The app's built-in key did not sign this data, so the check must fail.
        assertFalse(Security.verifyPurchase(Security.BASE_64_ENCODED_PUBLIC_KEY, json, signature));
        assertFalse(Security.verifyPurchase(key, json, ""));
    }

    private static HomeRouteActivity home() {
        HomeRouteActivity home = Robolectric.buildActivity(HomeRouteActivity.class).setup().get();
        // Idling runs work posted during start, such as showing the dialog, before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void unpaidUserOpensRemoveAdsAndEachButtonDismissesIt() {
        // The flag is static and survives between tests in one process, so each UI test resets it.
        LabanConstant.IS_SHOW_IN_DAY = false;
        HomeRouteActivity home = home();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(LabanConstant.IS_SHOW_IN_DAY);
        View removeAds = home.findViewById(R.id.bt_remove_ad_home);
        assertEquals(View.VISIBLE, removeAds.getVisibility());
        int[] buttons = {R.id.ic_close_dialog_remove_ads, R.id.btn_dialog_remove_ads__pay1,
                R.id.btn_dialog_remove_ads__pay2, R.id.btn_dialog_remove_ads__pay3};
        // The dialog is reopened for each button, because each click must close the dialog it was
        // opened in.
        for (int button : buttons) {
            removeAds.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void purchasedUserSeesNoRemoveAds() {
        LabanConstant.IS_SHOW_IN_DAY = false;
        // apply() updates the in-memory preferences at once, so home sees the purchase when it
        // starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(LabanConstant.DATA_LABAN, Context.MODE_PRIVATE)
                .edit().putBoolean(LabanConstant.IS_PRODUCT_PURCHASED, true).apply();
        HomeRouteActivity home = home();
        assertEquals(View.GONE, home.findViewById(R.id.bt_remove_ad_home).getVisibility());
        // Null means no dialog was shown at all during start, not merely that one was closed.
        assertEquals(null, ShadowDialog.getLatestDialog());
        // Even an explicit show() displays nothing for a purchased user.
        new DialogRemoveAds(home).show();
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
