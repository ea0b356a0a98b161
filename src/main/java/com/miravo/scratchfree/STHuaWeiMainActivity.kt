/*
 * Huawei-store variant of the main activity. It gates startup behind a one-time privacy consent
 * dialog, then asks STHuaWeiService to initialise the SDK and check for updates. Product and
 * purchase query results arrive as EventBus events. Those results are merged into the inherited
 * availableProducts and purchasedProductIds collections, and change events are re-posted for
 * listeners. Login and payment screens return through onActivityResult, where the request code
 * selects login or purchase handling. Prices, product info and ownership checks all look items up
 * by their huaweiInAppPurchaseId.
 */
package com.miravo.scratchfree

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Toast

import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.entity.InAppPurchaseData
import com.huawei.hms.iap.util.IapClientHelper
import com.miravo.scratchfree.data.STBundle
import com.miravo.scratchfree.data.STCourse
import com.miravo.scratchfree.data.STIAPProductInfo
import com.miravo.scratchfree.huaweiapi.HuaWeiApiCipherUtil
import com.miravo.scratchfree.huaweiapi.HuaWeiApiExceptionHandle
import com.miravo.scratchfree.message.STEvent_AvailableProductsChanged
import com.miravo.scratchfree.message.STEvent_HuaWei_OnQueryProductsSucceeded
import com.miravo.scratchfree.message.STEvent_HuaWei_OnQueryPurchaseSucceeded
import com.miravo.scratchfree.message.STEvent_PurchasedProductsChanged

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

class STHuaWeiMainActivity : MainActivity() {
    val TAG = "HuaWeiMainActivity"

    companion object {
        /**
         * Both statics are assigned in onCreate, and reading either one before any instance has
         * been created throws because they are lateinit.
         */
        lateinit var huaweiService: STHuaWeiService

        lateinit var huaWeiInstance: STHuaWeiMainActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The service is rebuilt on every onCreate, so a recreated activity replaces the earlier
        // instances held in the companion.
        huaWeiInstance = this
        huaweiService = STHuaWeiService(this)

        // Until consent is stored, initialize is deferred. The dialog is posted 600 ms later, and
        // refusing ends the app through finishApp.
        if (STPreferenceManager.hasSignedFirstLaunchPrivacyWindow()) {
            // Privacy policy already accepted.
            initialize()

        } else {
            // Show user privacy window.
            Handler().postDelayed({
                showScrollableAlertWithTwoButtons(
                    "用户隐私政策",
                    STConstants.privacyMessage,
                    "同意", {
                        // Consent is saved before initialize runs, so later launches take the
                        // first branch and skip the dialog.
                        STPreferenceManager.setSignedFirstLaunchPrivacyWindow(true)
                        initialize()
                    },
                    "拒绝", {
                        finishApp()
                    }, false)
            }, 600)
        }

    }

    /**
     * Runs only after consent. SDK init happens first, the update check is posted 300 ms later,
     * and RetrieveSts is called immediately without waiting for either.
     */
    internal fun initialize() {
        initSDK()

        Handler().postDelayed({
            checkAppUpdate()
        }, 300)

        STApplication.RetrieveSts()
    }

    private fun initSDK() {
        huaweiService.initSDK()
    }

    private fun checkAppUpdate() {
        huaweiService.checkAppUpdate()
    }

    /**
     * Only products not already present are added, so repeated queries do not create duplicates;
     * contains relies on STIAPProductInfo equality. The change event is posted even when nothing
     * new was added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQueryHuaWeiProductsSucceeded(e: STEvent_HuaWei_OnQueryProductsSucceeded) {
        for(product in e.products) {
            if (!availableProducts.contains(product)) {
                availableProducts.add(product)
            }
        }

        val event = STEvent_AvailableProductsChanged()
        EventBus.getDefault().post(event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQueryHuaWeiPurchasesSucceeded(e: STEvent_HuaWei_OnQueryPurchaseSucceeded) {
        updatePurchasedProductsList(e.purchasedProductIdsFromQuery)
    }

    /**
     * This update only adds IDs and never removes any, so a product missing from a later query
     * stays in purchasedProductIds. The change event is posted every time.
     */
    private fun updatePurchasedProductsList(newPurchaseIds: HashSet<String>) {
        for(pid in newPurchaseIds) {
            if (!purchasedProductIds.contains(pid)) {
                purchasedProductIds.add(pid)
            }
        }

        val event = STEvent_PurchasedProductsChanged()
        EventBus.getDefault().post(event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i(TAG, "========== onActivityResult, requestCode: $requestCode, resultCode: $resultCode")
        // The sign-in screen opened by HuaWeiApiExceptionHandle returns here. Every outcome,
        // including failure, is forwarded to the service as a payment environment status.
        if (requestCode == HuaWeiApiExceptionHandle.REQ_CODE_LOGIN) {
            val returnCode = IapClientHelper.parseRespCodeFromIntent(data)
            Log.i(TAG, "========== onActivityResult - LOGIN: , returnCode: $returnCode")
            when (returnCode) {
                // Login succeeded, the payment environment is ready.
                0 -> {
                    Toast.makeText(this, "登录成功", Toast.LENGTH_LONG).show()
                    huaweiService.onPaymentEnvironmentReady(STHuaWeiService.eSTHuaWeiPaymentEnvironmentStatus.Ready)
                }
                // In-app purchases are not supported in this region.
                60054 -> {
                    Toast.makeText(this, "该地区不支持应用内购", Toast.LENGTH_LONG).show()
                    huaweiService.onPaymentEnvironmentReady(STHuaWeiService.eSTHuaWeiPaymentEnvironmentStatus.NotSupportedRegion)
                }
                else -> {
                    // Any return code other than 0 or 60054 is treated as needing another login.
                    Toast.makeText(this, "登录失败，请再次登录", Toast.LENGTH_LONG).show()
                    huaweiService.onPaymentEnvironmentReady(STHuaWeiService.eSTHuaWeiPaymentEnvironmentStatus.RequireLogin)
                }
            }
        } else if (requestCode == 4002) {
            // Request code 4002 carries the purchase result. Without an Intent there is nothing to
            // parse, so the purchase is reported as failed at once.
            if (data == null) {
                huaweiService.onPurchaseFailed("购买失败：无效返回数据")
                return
            }
            // Obtain the payment result from the returned Intent.
            val purchaseResultInfo = Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data)
            when (purchaseResultInfo.returnCode) {
                0 -> {
                    val isSuccess: Boolean
                    // The purchase JSON is trusted only if its signature verifies against
                    // HuaWeiApiCipherUtil.publicKey. A return code of 0 with a bad signature is
                    // still reported as a failure.
                    isSuccess = HuaWeiApiCipherUtil.doCheck(purchaseResultInfo.inAppPurchaseData,
                        purchaseResultInfo.inAppDataSignature, HuaWeiApiCipherUtil.publicKey)
                    if (isSuccess) {
                        Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show()

                        // Deliver the product only when purchaseState is 0 (purchased).
                        val purchasedIds = hashSetOf<String>()
                        // A JSON parse error is only logged and leaves purchasedIds empty, so
                        // nothing is recorded and the ever-purchased flag stays untouched.
                        try {
                            val purchaseDataEntity = InAppPurchaseData(
                                purchaseResultInfo.inAppPurchaseData
                            )
                            if (purchaseDataEntity.purchaseState == 0) {
                                purchasedIds.add(purchaseDataEntity.productId)
                            }
                        } catch (e: JSONException) {
                            Log.e(
                                TAG, "delivery:" + e.message
                            )
                        }

                        // The ever-purchased flag is set only when a product was actually
                        // delivered, not merely when payment returned 0.
                        if (purchasedIds.size > 0) {
                            updatePurchasedProductsList(purchasedIds)
                            STPreferenceManager.setEverPurchased(true)
                        }

                    } else {
                        huaweiService.onPurchaseFailed("支付成功，验签失败")
                    }
                }
                // Every non-zero code is passed to onPurchaseFailed with its own message. An
                // unlisted code such as 12345 yields the generic failure text with 12345 appended.
                60051 -> huaweiService.onPurchaseFailed("已经购买，还原中...")
                60000 -> huaweiService.onPurchaseFailed("内购失败：订单被取消")
                else -> huaweiService.onPurchaseFailed("购买失败：" + purchaseResultInfo.returnCode)
            }
        }
    }

    /**
     * Returns -1 when no loaded product matches the course's ID, for example before any product
     * query has succeeded.
     */
    override fun getCoursePrice(course: STCourse): Int {
        val product = availableProducts.firstOrNull { x -> x.productId == course.huaweiInAppPurchaseId }
        return product?.price ?: -1
    }

    override fun getBundlePrice(bundle: STBundle): Int {
        val product = availableProducts.firstOrNull { x -> x.productId == bundle.huaweiInAppPurchaseId }
        return product?.price ?: -1
    }

    /**
     * Returns null under the same no-match condition in which getCoursePrice returns -1.
     */
    override fun getCourseProductInfo(course: STCourse): STIAPProductInfo? {
        return availableProducts.firstOrNull { x -> x.productId == course.huaweiInAppPurchaseId }
    }

    override fun getBundleProductInfo(bundle: STBundle): STIAPProductInfo? {
        return availableProducts.firstOrNull { x -> x.productId == bundle.huaweiInAppPurchaseId }
    }

    /**
     * Ownership comes only from purchasedProductIds, which this activity fills from purchase
     * queries and from verified purchases.
     */
    override fun hasPurchased(course: STCourse): Boolean {
        return purchasedProductIds.contains(course.huaweiInAppPurchaseId)
    }

    override fun hasPurchased(bundle: STBundle): Boolean {
        return purchasedProductIds.contains(bundle.huaweiInAppPurchaseId)
    }

    override fun buyBundleProduct(bundle: STBundle) {
        // The base implementation runs first. The purchase then starts only if the service reports
        // a ready payment environment; otherwise the login prompt is shown instead.
        super.buyBundleProduct(bundle)

        if (!huaweiService.isPaymentEnvReady) {
            showHuaWeiLoginBeforeBuy()
        } else {
            buyProduct(bundle.huaweiInAppPurchaseId)
        }

    }

    override fun buyCourseProduct(course: STCourse) {
        super.buyCourseProduct(course)

        if (!huaweiService.isPaymentEnvReady) {
            showHuaWeiLoginBeforeBuy()
        } else {
            buyProduct(course.huaweiInAppPurchaseId)
        }

    }

    /**
     * Confirming asks the service to check the payment environment again, while cancelling does
     * nothing.
     */
    private fun showHuaWeiLoginBeforeBuy() {
        showAlertWithTwoButtons(
            "需要登录",
            "需要登录才可以购买",
            "前往",
            {
                huaweiService.checkPaymentEnvironmentReady()
            },
            "取消",
            {
            },
            true
        )
    }

    private fun buyProduct(huaWeiId: String) {
        huaweiService.buyProduct(huaWeiId)
    }

    override fun rateThisApp() {
        huaweiService.openHmsStoreAndRateThisApp()
    }

    override fun goToWonderEarthApp() {
        // Both the package name and the second identifier string are passed to the service exactly
        // as written.
        huaweiService.openHmsStoreAndRateOtherApp("com.miravo.globe.huawei", "APPGALLERY_APP_ID")

    }

}
