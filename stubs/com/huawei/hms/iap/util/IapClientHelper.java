/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): reads the
 * return code that the sign-in screen's result intent carries (-1 when there is none). */
package com.huawei.hms.iap.util;

import android.content.Intent;

import com.huawei.hms.iap.IapClient;

public class IapClientHelper {
    public static int parseRespCodeFromIntent(Intent intent) {
        return intent == null ? -1 : intent.getIntExtra(IapClient.EXTRA_RETURN_CODE, -1);
    }
}
