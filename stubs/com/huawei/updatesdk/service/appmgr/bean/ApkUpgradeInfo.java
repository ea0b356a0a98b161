/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): the details of
 * a newer version, sent in the update check's intent when there is one. */
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
}
