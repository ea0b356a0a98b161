/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): hands out the
 * stand-in store client. */
package com.huawei.hms.iap;

import android.app.Activity;

public class Iap {
    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }
}
