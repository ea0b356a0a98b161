/*
 * Drives the Huawei startup sequence for one activity: the JOS client is initialised, an
 * app-update check runs, and the IAP environment check starts only when no update is pending or
 * the user cancels it. A ready environment triggers a paged query of owned purchases and a delayed
 * product catalogue query. Verified, allowed purchases and valid non-consumable products are
 * broadcast as EventBus events. buyProduct depends on the catalogue cached by that earlier query
 * and launches the payment screen, while failures are reported by toast and event. Separate
 * helpers open the app market page for rating.
 */
package com.miravo.scratchfree

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.util.Log
import android.widget.Toast
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.entity.IsEnvReadyResult
import com.huawei.hms.iap.entity.OwnedPurchasesResult
import com.huawei.hms.iap.entity.ProductInfo
import com.huawei.hms.iap.entity.ProductInfoResult
import com.huawei.hms.iap.entity.PurchaseIntentResult
import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.miravo.scratchfree.data.STIAPProductInfo
import com.miravo.scratchfree.huaweiapi.HuaWeiApiCipherUtil
import com.miravo.scratchfree.huaweiapi.HuaWeiApiExceptionHandle
import com.miravo.scratchfree.huaweiapi.HuaWeiApiIapApiCallback
import com.miravo.scratchfree.huaweiapi.HuaWeiApiIapRequestHelper
import com.miravo.scratchfree.message.STEvent_HuaWei_OnPurchaseFailed
import com.miravo.scratchfree.message.STEvent_HuaWei_OnQueryProductsSucceeded
import com.miravo.scratchfree.message.STEvent_HuaWei_OnQueryPurchaseSucceeded
import org.greenrobot.eventbus.EventBus
import org.json.JSONException

/**
 * Every SDK client, toast, dialog and intent here uses the activity passed in, so the instance is
 * tied to that activity.
 */
class STHuaWeiService(val activity: Activity) {
    val TAG = "HuaWeiService"
    private val APPID = "YOUR_APP_ID"

    fun initSDK() {
        Log.i(TAG, "========== HuaWei SDK init start")
        JosApps.getJosAppsClient(activity, null).init()
        Log.i(TAG, "========== HuaWei SDK init success")
    }

    /**
     * The result arrives asynchronously in HuaWeiAppUpdateCallBack.onUpdateInfo, which decides
     * whether the payment check starts.
     */
    fun checkAppUpdate() {
        Log.i(TAG, "========== HuaWei check app Update start")
        JosApps.getAppUpdateClient(activity).checkAppUpdate(activity, HuaWeiAppUpdateCallBack())
    }

    //是否需要更新
    fun onCheckUpdateFinished(inNeedUpdate: Boolean) {
        Log.i(TAG, "========= onCheckUpdateFinished: $inNeedUpdate")
        // When an update is needed nothing happens here; the payment check waits until the
        // callback reports that the update was declined.
        if (!inNeedUpdate) {
            checkPaymentEnvironmentReady()
        }
    }

    /**
     * Turns the update SDK's result intent into a yes or no: an ApkUpgradeInfo extra means a newer
     * version exists, and anything else, including a missing extra, counts as up to date. The
     * three store and error callbacks do nothing.
     */
    private inner class HuaWeiAppUpdateCallBack : CheckUpdateCallBack {
        override fun onUpdateInfo(intent: Intent?) {
            if (intent != null) {
                // Both extras fall back to UPDATE_INFO_DEFAULT_VALUE (-1) when absent, and they
                // are used only for logging and the status check below.
                val status = intent.getIntExtra("status", UPDATE_INFO_DEFAULT_VALUE)//检查应用是否有新版本
                val rtnCode = intent.getIntExtra("failcause", UPDATE_INFO_DEFAULT_VALUE)
                val info = intent.getSerializableExtra("updatesdk_update_info")
                var needUpdate = false

                // Example: when info is an ApkUpgradeInfo, onCheckUpdateFinished(true) does
                // nothing and a non-forced update dialog opens; if status is then 4, the block
                // below starts the payment check.
                if (info is ApkUpgradeInfo) {
                    needUpdate = true
                    onCheckUpdateFinished(true)
                    checkUpdatePop(info, false)
                } else {
                    needUpdate = false
                    onCheckUpdateFinished(false)
                }

                Log.i(TAG, "======== HuaWei check app Update: onUpdateInfo status: " + status + ", rtnCode: " + rtnCode)
                // 状态4：用户取消更新
                if (status == 4 && needUpdate) {
                    // needUpdate guards this so the payment check starts only once, because
                    // without an update it was already started in the else branch.
                    onCheckUpdateFinished(false)
                    Log.i(TAG, "======== HuaWei check app Update: user cancelled update")
                }
            }
        }

        override fun onMarketInstallInfo(intent: Intent?) {
        }

        override fun onMarketStoreError(errorCode: Int) {
        }

        override fun onUpdateStoreError(errorCode: Int) {
        }

        fun checkUpdatePop(info: ApkUpgradeInfo, forceUpdate: Boolean) {
            JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, info, forceUpdate)
            Log.i(TAG, "========  checkUpdatePop success")
        }
    }

    //IAP

    enum class eSTHuaWeiPaymentEnvironmentStatus {
        /**
         * checkPaymentEnvironmentReady only ever produces Ready, and the other states have empty
         * branches in onPaymentEnvironmentReady.
         */
        Ready,
        NotSupportedRegion,
        RequireLogin,
        NotReadyOthers,
    }

    /**
     * Created on first access and then reused for every IAP request.
     */
    val iapClient: IapClient by lazy { Iap.getIapClient(activity) }

    /**
     * Becomes true only after the environment is reported ready, and nothing here resets it.
     */
    var isPaymentEnvReady = false

    fun checkPaymentEnvironmentReady() {
        // Failures go to HuaWeiApiExceptionHandle with the activity, and on that path no status
        // reaches onPaymentEnvironmentReady.
        HuaWeiApiIapRequestHelper.isEnvReady(iapClient, object : HuaWeiApiIapApiCallback<IsEnvReadyResult>() {
            override fun onSuccess(result: IsEnvReadyResult) {
                onPaymentEnvironmentReady(STHuaWeiService.eSTHuaWeiPaymentEnvironmentStatus.Ready)
            }

            override fun onFail(e: Exception) {
                Log.e(TAG, "isEnvReady fail, " + e.message)
                HuaWeiApiExceptionHandle.handle(activity, e)
            }
        })
    }

    fun onPaymentEnvironmentReady(result: STHuaWeiService.eSTHuaWeiPaymentEnvironmentStatus) {
        when (result) {
            STHuaWeiService.eSTHuaWeiPaymentEnvironmentStatus.Ready -> {
                isPaymentEnvReady = true
                // Owned purchases are requested first, starting from the first page with a null
                // token; the catalogue query follows 300 ms later on a Handler bound to the
                // calling thread's looper.
                queryPurchases(null)

                // 延时查询商品目录
                Handler().postDelayed({ queryProducts() }, 300)
            }
            STHuaWeiService.eSTHuaWeiPaymentEnvironmentStatus.NotSupportedRegion -> {
            }
            STHuaWeiService.eSTHuaWeiPaymentEnvironmentStatus.RequireLogin -> {
            }
            STHuaWeiService.eSTHuaWeiPaymentEnvironmentStatus.NotReadyOthers -> {
            }
        }
    }

    /**
     * The confirm button's only action is to retry the environment check, and cancel does nothing.
     */
    private fun showDialogToSignInHuaWeiAccount() {
        activity.showAlertWithTwoButtons("需要登录", "需要登录才可以体验全部功能", "前往", {
            checkPaymentEnvironmentReady()
        }, "取消", {
        }, true)
    }

    /**
     * Fetches owned purchases of type 1 one page at a time. Each successful page is processed
     * immediately, and the next page is requested while the result carries a non-empty
     * continuation token. A failure on any page shows a toast and stops the paging.
     */
    private fun queryPurchases(continuationToken: String?) {
        HuaWeiApiIapRequestHelper.obtainOwnedPurchases(iapClient, 1, continuationToken,
                object : HuaWeiApiIapApiCallback<OwnedPurchasesResult>() {
                    override fun onSuccess(result: OwnedPurchasesResult) {
                        Log.i(TAG, "obtainOwnedPurchases, success")

                        onQueryPurchasesSuccess(result)

                        val nextPageCT = result.continuationToken
                        if (!nextPageCT.isNullOrEmpty()) {
                            queryPurchases(result.continuationToken)
                        }
                    }

                    override fun onFail(e: Exception) {
                        Log.e(TAG, "obtainOwnedPurchases, type=1, " + e.message)

                        onQueryPurchasesFailed("获取购买记录失败")
                    }
                })
    }

    /**
     * A record counts only when its signature verifies against HuaWeiApiCipherUtil's public key,
     * its JSON parses, its purchaseState is 0 and its product is in appAllowedHuaweiProductIds.
     * inAppSignature is indexed in parallel with the data list, so the two must match in order and
     * length. Because this runs once per page, a purchase event is posted for every page that
     * yields at least one product.
     */
    private fun onQueryPurchasesSuccess(result: OwnedPurchasesResult?) {
        val inAppPurchaseDataList = result?.inAppPurchaseDataList
        val inAppSignature = result?.inAppSignature

        if (inAppPurchaseDataList == null) {
            onQueryPurchasesFailed("获取购买记录无效")
            return
        }
        //Step1: 验签
        //Step2: 校验产品购买是否有效
        var purchasedProductIds = inAppPurchaseDataList.size.let { size ->
            val boughtProductIds = HashSet<String>()

            for (index in 0 until size) { //遍历校验验签结果与购买状态
                if (!HuaWeiApiCipherUtil.doCheck(inAppPurchaseDataList[index], inAppSignature!![index], HuaWeiApiCipherUtil.publicKey)) {
                    Log.e(TAG, "delivery:, verify signature error")
                    continue
                }
                try {
                    val inAppPurchaseData = InAppPurchaseData(inAppPurchaseDataList[index])
                    if (inAppPurchaseData.purchaseState == 0) {
                        val productId = inAppPurchaseData.productId
                        if (STApplication.appAllowedHuaweiProductIds.contains(productId)) {
                            Log.i(TAG, "========= Already purchased: $productId", )

                            // A HashSet collapses repeated records of the same product into one
                            // id.
                            boughtProductIds.add(productId)
                        }
                    }
                } catch (e: JSONException) {
                    // A record that fails to parse is logged and skipped without discarding the
                    // rest of the page.
                    Log.e(TAG, "delivery:" + e.message)
                }
            }
            boughtProductIds
        }

        if (purchasedProductIds.size > 0) {
            // The persisted flag is set whenever at least one valid purchase is found, and nothing
            // here clears it.
            STPreferenceManager.setEverPurchased(true)

            Toast.makeText(activity, "成功获取购买记录", Toast.LENGTH_LONG).show()
            val event = STEvent_HuaWei_OnQueryPurchaseSucceeded(purchasedProductIds)
            EventBus.getDefault().post(event)
        } else {
            Log.i(TAG, "========= onQueryPurchases: Got Nothing")
        }
    }

    private fun onQueryPurchasesFailed(message: String) {
        Log.e(TAG, "========= onQueryPurchasesFailed: $message")

        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    /**
     * buyProduct searches this cache. Entries are appended on every successful catalogue query and
     * never removed, so a repeated query can add a second entry with the same id, and buyProduct
     * takes the first match.
     */
    private val nonconsumableProducts = ArrayList<ProductInfo>()
    /**
     * Collects unique, non-empty purchase ids from bundles and then courses, keeping first-seen
     * order, and requests their product info as type 1. A null product list or a failure only
     * shows a toast, and no event is posted.
     */
    private fun queryProducts() {
        val productIdsList = ArrayList<String>()
        for (bundle in STApplication.appBundles) {
            val productId = bundle.huaweiInAppPurchaseId

            //特殊bundle没有内购ID
            if (!productId.isNullOrEmpty() &&
                    !productIdsList.contains(productId)) {
                productIdsList.add(productId)
            }
        }
        for (course in STApplication.appCourses) {
            val productId = course.huaweiInAppPurchaseId

            //有的课程没有内购ID
            if (!productId.isNullOrEmpty() &&
                    !productIdsList.contains(productId)) {
                productIdsList.add(productId)
            }
        }
        // Example: bundles with ids A and empty plus courses with A and B produce the request list
        // [A, B].
        HuaWeiApiIapRequestHelper.obtainProductInfo(iapClient, productIdsList,  /* type of product */1, object : HuaWeiApiIapApiCallback<ProductInfoResult>() {
            override fun onSuccess(result: ProductInfoResult) {
                Log.i(TAG, "obtainProductInfo, success")
                val productList = result.productInfoList

                if (productList == null) {
                    Toast.makeText(activity, "获取内购目录失败：目录为空", Toast.LENGTH_SHORT).show()
                    return
                }
                onQueryProductsSuccess(productList)
            }

            override fun onFail(e: Exception) {
                Log.e(TAG, "obtainProductInfo: " + e.message)
                Toast.makeText(activity, "获取内购目录失败", Toast.LENGTH_SHORT).show()
            }
        })
    }

    private fun onQueryProductsSuccess(products: List<ProductInfo>) {
        val productInfoList = ArrayList<STIAPProductInfo>()
        for (product in products) {

            //过滤有效的非消耗商品
            if (!STApplication.appAllowedHuaweiProductIds.contains(product.productId)
                    || product.priceType != 1) {
                continue
            }

            nonconsumableProducts.add(product)

            Log.i(TAG, "======== available nonconsumable product: " + product.productId)
            // microsPrice is divided by one million with integer division before toInt, so
            // 6,990,000 micros becomes 6; the formatted price string is passed separately.
            productInfoList.add(STIAPProductInfo(product.productId, product.price, (product.microsPrice / (1000 * 1000)).toInt()))
        }

        // An empty filtered result posts no event, and the posted list is a separate copy, so
        // later changes to productInfoList do not reach it.
        if (productInfoList.size > 0) {
            val copy = productInfoList.toList()
            val event = STEvent_HuaWei_OnQueryProductsSucceeded(copy)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * Needs queryProducts to have filled nonconsumableProducts first. When the id is missing, it
     * reports a failure and re-queries the catalogue, but the purchase is not resumed
     * automatically.
     */
    fun buyProduct(inProductId: String) {
        Log.i(TAG, "about to buy: $inProductId")
        //找到待购买商品的ProductInfo
        var productInfoToBuy: ProductInfo? = null
        for (product in nonconsumableProducts) {
            if (product.productId == inProductId) {
                productInfoToBuy = product
                break
            }
        }
        if (productInfoToBuy == null) {
            Log.e(TAG, "Couldn't find product: $inProductId")
            onPurchaseFailed("购买失败，重新获取商品目录")
            queryProducts()
            return
        }

        // 跳转支付页面
        val finalProductInfoToBuy = productInfoToBuy
        // Creates a purchase intent of type 1. On success the payment screen starts with request
        // code 4002, so its outcome goes to the activity's result handling rather than to this
        // callback.
        HuaWeiApiIapRequestHelper.createPurchaseIntent(
                iapClient, finalProductInfoToBuy.productId, 1,
                object : HuaWeiApiIapApiCallback<PurchaseIntentResult>() {
                    override fun onSuccess(result: PurchaseIntentResult?) {
                        if (result == null) {
                            Log.e(TAG, "purchase result is null")
                            onPurchaseFailed("购买失败")
                            return
                        }

                        // 拉起支付页面
                        HuaWeiApiIapRequestHelper.startResolutionForResult(activity, result.status, 4002)
                    }

                    override fun onFail(e1: Exception?) {
                        // The handler's return code picks the path: 0 does nothing further, 60051
                        // re-queries owned purchases from the first page, as the log treats that
                        // product as already bought, and any other code reports a purchase
                        // failure.
                        val returnCode: Int = HuaWeiApiExceptionHandle.handle(activity, e1)
                        if (returnCode != HuaWeiApiExceptionHandle.SOLVED) {
                            Log.i(TAG, "createPurchaseIntent, returnCode: $returnCode")

                            if (returnCode == 60051) {
                                Log.i(TAG, "bought " + finalProductInfoToBuy.productId + " already, query purchases...")
                                queryPurchases(null)
                            } else {
                                onPurchaseFailed("购买失败")
                            }
                        }
                    }
                })
    }

    /**
     * Shows the message as a long toast and posts the same text in
     * STEvent_HuaWei_OnPurchaseFailed.
     */
    fun onPurchaseFailed(message: String) {
        Log.i(TAG, "========= purchase failed: $message")
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        val event = STEvent_HuaWei_OnPurchaseFailed(message)
        EventBus.getDefault().post(event)
    }


    /**
     * Uses the activity's own package name, and APPID only for the browser fallback.
     */
    fun openHmsStoreAndRateThisApp() {
        val packageName = activity.packageName
        requestStoreReview(packageName, APPID)
    }

    fun openHmsStoreAndRateOtherApp(packageName: String, appId: String) {
        requestStoreReview(packageName, appId)
    }

    /**
     * Runs on the UI thread, and an empty package name opens nothing. The market intent is pinned
     * to the Huawei app market package; if no activity resolves it, a browser intent built from
     * appId is used instead, and that intent has no NEW_TASK flag. Any exception is printed and
     * swallowed.
     */
    private fun requestStoreReview(packageName: String, appId: String) {
        activity.runOnUiThread {
            try {
                if (!packageName.isEmpty()) {

                    // 根据包名跳转
                    val marketUri: Uri = Uri.parse("market://details?id=$packageName")
                    var intent = Intent(Intent.ACTION_VIEW, marketUri)
                    intent.setPackage("com.huawei.appmarket")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    // 华为应用市场不存在时，跳转到浏览器打开
                    if (intent.resolveActivity(activity.packageManager) == null) {
                        val browserUri: Uri = Uri.parse("https://appstore.huawei.com/app/C$appId")
                        intent = Intent(Intent.ACTION_VIEW, browserUri)
                    }
                    activity.startActivity(intent)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    companion object {
        /**
         * getIntExtra returns this when the update intent lacks a status or failcause extra.
         */
        const val UPDATE_INFO_DEFAULT_VALUE = -1
    }

}
