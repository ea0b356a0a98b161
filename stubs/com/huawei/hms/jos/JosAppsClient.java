/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): the JOS
 * client; there is nothing to initialise. */
package com.huawei.hms.jos;

public class JosAppsClient {
    public void init() {
    }
}
