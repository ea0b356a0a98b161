/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): a created
 * purchase, whose status opens the payment screen. */
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }
}
