/*
 * Builds each IAP request for the client, sends it, and reports the task's success or failure to
 * the callback. startResolutionForResult opens the screen a status carries (sign-in or payment)
 * for the given request code; its result comes back to the activity's onActivityResult.
 */
package com.miravo.scratchfree.huaweiapi;

import android.app.Activity;
import android.util.Log;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.support.api.client.Status;

import java.util.List;

/**
 * All methods are static and keep no state. Each request method fills in its request object,
 * starts the client call and hands the returned task to send, so the answer never comes back as a
 * return value, only later through the callback.
 */
public class HuaWeiApiIapRequestHelper {
    private static final String TAG = "IapRequestHelper";

    /**
     * Asks whether payment can be used here. A failure reaches callback.onFail, and that exception
     * is what HuaWeiApiExceptionHandle.handle turns into a sign-in screen or a code.
     */
    public static void isEnvReady(IapClient client, final HuaWeiApiIapApiCallback<IsEnvReadyResult> callback) {
        send(client.isEnvReady(), callback);
    }

    /**
     * The continuationToken is passed through unchanged, so a caller walks the owned purchases one
     * request per page. It feeds the token from one result into the next request until no token is
     * left.
     */
    public static void obtainOwnedPurchases(IapClient client, int type, String continuationToken,
                                            final HuaWeiApiIapApiCallback<OwnedPurchasesResult> callback) {
        OwnedPurchasesReq req = new OwnedPurchasesReq();
        req.setPriceType(type);
        req.setContinuationToken(continuationToken);
        send(client.obtainOwnedPurchases(req), callback);
    }

    /**
     * One request covers every id in productIds, but only for the single price type given.
     */
    public static void obtainProductInfo(IapClient client, List<String> productIds, int type,
                                         final HuaWeiApiIapApiCallback<ProductInfoResult> callback) {
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(type);
        req.setProductIds(productIds);
        send(client.obtainProductInfo(req), callback);
    }

    public static void createPurchaseIntent(IapClient client, String productId, int type,
                                            final HuaWeiApiIapApiCallback<PurchaseIntentResult> callback) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);
        req.setPriceType(type);
        // The success result holds what the caller needs to open the payment screen, which goes
        // through startResolutionForResult below.
        send(client.createPurchaseIntent(req), callback);
    }

    private static <T> void send(Task<T> task, final HuaWeiApiIapApiCallback<T> callback) {
        // Exactly one of the two listeners fires for a task, so each request reports once, either
        // to onSuccess or to onFail.
        task.addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFail);
    }

    public static void startResolutionForResult(Activity activity, Status status, int requestCode) {
        // A null status, or one without a resolution, is only logged. No screen opens, and the
        // activity gets no onActivityResult for requestCode.
        if (status == null || !status.hasResolution()) {
            Log.e(TAG, "status has no resolution");
            return;
        }
        status.startResolutionForResult(activity, requestCode);
    }
}
