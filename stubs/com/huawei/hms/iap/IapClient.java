/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): the store
 * client. The environment is always ready (signed in, region supported). Products are served from
 * CATALOGUE, the course and bundle ids of res/raw/courses.json with their prices in yuan. Owned
 * purchases are the records in ownedPurchases, paged PAGE_SIZE at a time with the next index as
 * the continuation token; it starts empty, so the store answers unpaid. A purchase intent carries
 * the payment screen, and with no payment made its result is 'cancelled' (60000). */
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.api.client.Status;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IapClient {
    public static final String ACTION_PAY = "com.huawei.hms.iap.stub.PAY";
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_SIGNATURE = "inAppDataSignature";
    private static final int ORDER_STATE_CANCEL = 60000;
    private static final int PAGE_SIZE = 2;

    public static final Map<String, Integer> CATALOGUE = new LinkedHashMap<>();
    static {
        CATALOGUE.put("com.miravo.scratchfree.course1", 30);
        CATALOGUE.put("com.miravo.scratchfree.course2", 25);
        CATALOGUE.put("com.miravo.scratchfree.course3", 35);
        CATALOGUE.put("com.miravo.scratchfree.bundle_all", 68);
        CATALOGUE.put("com.miravo.scratchfree.bundle_two", 45);
    }

    /** Each record is {purchase data JSON, its signature}. */
    public static final List<String[]> ownedPurchases = new ArrayList<>();

    public Task<IsEnvReadyResult> isEnvReady() {
        return new Task<>(new IsEnvReadyResult(), null);
    }

    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        int from = req.getContinuationToken() == null ? 0 : Integer.parseInt(req.getContinuationToken());
        int to = Math.min(from + PAGE_SIZE, ownedPurchases.size());
        List<String> data = new ArrayList<>();
        List<String> signatures = new ArrayList<>();
        for (String[] record : ownedPurchases.subList(from, to)) {
            data.add(record[0]);
            signatures.add(record[1]);
        }
        String next = to < ownedPurchases.size() ? String.valueOf(to) : null;
        return new Task<>(new OwnedPurchasesResult(data, signatures, next), null);
    }

    public Task<ProductInfoResult> obtainProductInfo(ProductInfoReq req) {
        List<ProductInfo> products = new ArrayList<>();
        for (String id : req.getProductIds()) {
            Integer yuan = CATALOGUE.get(id);
            if (yuan != null) {
                products.add(new ProductInfo(id, req.getPriceType(),
                        String.format(Locale.CHINA, "¥%d.00", yuan), yuan * 1000000L));
            }
        }
        return new Task<>(new ProductInfoResult(products), null);
    }

    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent payment = new Intent(ACTION_PAY).putExtra("productId", req.getProductId());
        return new Task<>(new PurchaseIntentResult(new Status(0, payment)), null);
    }

    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent data) {
        return new PurchaseResultInfo(data.getIntExtra(EXTRA_RETURN_CODE, ORDER_STATE_CANCEL),
                data.getStringExtra(EXTRA_PURCHASE_DATA), data.getStringExtra(EXTRA_SIGNATURE));
    }
}
