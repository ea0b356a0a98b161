/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): the answer of
 * an environment check that succeeded. */
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
