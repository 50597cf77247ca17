package com.cydevex.weatherforecast.navigation2021.tonghop.kiemtien.iap;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.cydevex.weatherforecast.navigation2021.view.LabanConstant;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's JSON was signed by the key of the app's Play Console (RSA with SHA-1).
 */
public class Security {
    private static final String TAG = "Security";

    /**
     * The app's base64 public key. Until the real key from the Play Console is put here, the
     * placeholder does not decode, so no purchase verifies.
     */
    public static final String BASE_64_ENCODED_PUBLIC_KEY = LabanConstant.YOUR_LICENSE_KEY_FROM_GOOGLE_PLAY_CONSOLE;

    /**
     * False for an empty argument, a key that does not decode, or a signature that does not match.
     */
    public static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            Log.w(TAG, "Purchase verification failed: missing data");
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | GeneralSecurityException e) {
            Log.w(TAG, "Purchase verification failed", e);
            return false;
        }
    }
}
