/*
 * Verifies the store's purchase signatures. publicKey is the app's IAP public key from the store
 * console (Base64 X.509); the project has none, so it is a placeholder like STHuaWeiService's
 * APPID and no purchase verifies until the real key is filled in. doCheck is true only when sign
 * is a valid Base64 SHA256withRSA signature of content under that key, and false for a bad key,
 * signature or content.
 */
package com.miravo.scratchfree.huaweiapi;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class HuaWeiApiCipherUtil {
    private static final String TAG = "CipherUtil";
    private static final String SIGN_ALGORITHMS = "SHA256WithRSA";

    public static final String publicKey = "YOUR_IAP_PUBLIC_KEY";

    public static boolean doCheck(String content, String sign, String publicKey) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));

            Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
            signature.initVerify(pubKey);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            return signature.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, "doCheck failed: " + e);
            return false;
        }
    }
}
