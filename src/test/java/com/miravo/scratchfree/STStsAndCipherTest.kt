/*
 * STS credentials and the purchase signature check.
 */
package com.miravo.scratchfree

import com.miravo.scratchfree.AVP.STAliyunStsManager
import com.miravo.scratchfree.huaweiapi.HuaWeiApiCipherUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64

/**
 * Tests the STS credential manager against local HTTP endpoints, and the purchase signature check.
 * Each credential test puts a new STAliyunStsManager on STApplication, sets the endpoints through
 * system properties and waits for the success or error callback. The Aliyun endpoint is tried
 * first and AWS is the fallback. The signature test signs its own purchase JSON with a fresh RSA
 * key and passes doCheck both good and spoiled inputs.
 */
@RunWith(RobolectricTestRunner::class)
class STStsAndCipherTest : STAppTestBase() {
    /**
     * A loopback endpoint the tests use as one that fails.
     */
    private val closedUrl = "http://127.0.0.1:9/getsts"

    /** Requests credentials as the player does and returns whether the success callback ran. */
    private fun request(aliyunUrl: String, awsUrl: String): Boolean? {
        // The endpoints are set before a new manager replaces the shared one, so no credentials
        // carry over from an earlier request.
        System.setProperty("st.sts.aliyun.url", aliyunUrl)
        System.setProperty("st.sts.aws.url", awsUrl)
        STApplication.stsManager = STAliyunStsManager()
        // Stays null until a callback runs: true means success, false means error.
        var outcome: Boolean? = null
        STApplication.stsManager.requestStsInfo({ outcome = true }, { outcome = false })
        waitUntil { outcome != null }
        return outcome
    }

    @Test
    fun retrieveStsGetsValidCredentials() {
        STApplication.RetrieveSts()
        waitUntil { STApplication.stsManager.isStsTokenValid() }
        assertTrue(STApplication.stsManager.getStsAccessKeyId()!!.startsWith("STS."))
        assertNotNull(STApplication.stsManager.getStsSecurityToken())
        assertNotNull(STApplication.stsManager.getStsAccessKeySecret())
    }

    @Test
    fun failingAliyunFallsBackToAwsAndBothFailingReportsError() {
        // Aliyun fails, so the success result and the key id come from the AWS fallback.
        assertEquals(true, request(closedUrl, sts.url()))
        assertNotNull(STApplication.stsManager.getStsAccessKeyId())

        assertEquals(false, request(closedUrl, closedUrl))
        assertEquals("无法获得播放凭证，请检查网络", ShadowToast.getTextOfLatestToast())
        assertNull(STApplication.stsManager.getStsAccessKeyId())
    }

    @Test
    fun expiredTokenIsInvalidAndGettersAreNull() {
        // A well-formed answer whose expiration has passed fails on both endpoints, and every
        // getter returns null.
        val url = serve("""{"accessKeyId":"id","accessKeySecret":"secret","securityToken":"token","expiration":"2020-01-01T00:00:00Z"}""")
        assertEquals(false, request(url, url))
        assertFalse(STApplication.stsManager.isStsTokenValid())
        assertNull(STApplication.stsManager.getStsAccessKeyId())
        assertNull(STApplication.stsManager.getStsSecurityToken())
        assertNull(STApplication.stsManager.getStsAccessKeySecret())
    }

    @Test
    fun unreadableAnswerFallsBackToAwsOrReportsError() {
        // An answer with no expiration counts as unreadable, so the request moves on to AWS.
        // Non-JSON from Aliyun with the same answer from AWS ends in error.
        val noExpiration = serve("""{"accessKeyId":"id","accessKeySecret":"secret","securityToken":"token"}""")
        assertEquals(true, request(noExpiration, sts.url()))
        assertTrue(STApplication.stsManager.getStsAccessKeyId()!!.startsWith("STS."))
        assertEquals(false, request(serve("not json"), noExpiration))
        assertNull(STApplication.stsManager.getStsAccessKeyId())
    }

    @Test
    fun doCheckAcceptsOnlyAValidSignatureUnderTheKey() {
        // A 2048-bit key gives 256-byte signatures, so the zero-filled signature below has the
        // right length and is wrong only in its bytes.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val content = """{"productId":"com.miravo.scratchfree.course1","purchaseState":0}"""
        val sign = Base64.getEncoder().encodeToString(Signature.getInstance("SHA256withRSA").run {
            initSign(keys.private); update(content.toByteArray()); sign()
        })
        val key = Base64.getEncoder().encodeToString(keys.public.encoded)
        assertTrue(HuaWeiApiCipherUtil.doCheck(content, sign, key))
        // Changing purchaseState from 0 to 1 changes the signed bytes, so the signature no longer
        // matches.
        assertFalse(HuaWeiApiCipherUtil.doCheck(content.replace("0}", "1}"), sign, key))
        assertFalse(HuaWeiApiCipherUtil.doCheck(content, Base64.getEncoder().encodeToString(ByteArray(256)), key))
        // The class's own publicKey did not make this signature, so the check rejects it.
        assertFalse(HuaWeiApiCipherUtil.doCheck(content, sign, HuaWeiApiCipherUtil.publicKey))
        assertFalse(HuaWeiApiCipherUtil.doCheck(content, null, key))
    }
}
