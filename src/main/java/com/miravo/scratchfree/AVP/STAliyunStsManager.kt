/*
 * Fetches temporary STS credentials over HTTP and caches the access key id, secret, security token
 * and their expiry in one instance. requestStsInfo asks the Aliyun endpoint first. Only when that
 * request fails, or returns a token that has already expired, does it repeat the request through
 * the AWS endpoint before reporting an error. Each successful response is parsed by
 * onSuccessExtractTokenDetails, which overwrites the cached fields. The three getters hand out
 * those fields only while isStsTokenValid sees that the expiry has not yet passed, so callers
 * should wait for the success callback before reading credentials.
 */
package com.miravo.scratchfree.AVP

import android.util.Log
import android.widget.Toast
import com.aliyun.svideo.common.okhttp.AlivcOkHttpClient
import com.google.gson.Gson
import com.miravo.scratchfree.STApplication
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import okhttp3.Request

class STAliyunStsManager {

    /**
     * Selects which of the two endpoint URLs requestStsInfoInternal calls.
     */
    enum class eStsUrlSource{
        AWS, Aliyun
    }

    private val TAG = "STSManager"

    private val ST_GET_STS_AWS_URL = System.getProperty("st.sts.aws.url", "https://sts.lessons.example/getsts")
    private val ST_GET_STS_ALIYUN_URL = System.getProperty("st.sts.aliyun.url", "https://YOUR_ACCOUNT_ID.cn-shanghai.fc.aliyuncs.com/2016-08-15/proxy/sts/getSTS/")
    /**
     * The T and the trailing Z are literal characters here, so the time zone comes from the UTC
     * setting applied when parsing, not from the string itself.
     */
    private val kDateFormat = "yyyy-MM-dd'T'HH:mm:ss'Z'"

    private lateinit var accessKeyId: String
    private lateinit var securityToken: String
    private lateinit var accessKeySecret: String

    /**
     * Set only when an expiration string parses; while it stays uninitialized, every credential
     * getter returns null.
     */
    private lateinit var expire: Date

    /**
     * Valid means an expiry has been parsed and the current time is at or before it; at the exact
     * expiry instant compareTo gives 0, so the token still counts as valid.
     */
    fun isStsTokenValid():Boolean {
        if (!this::expire.isInitialized) {
            return false
        }

        val currTime = Calendar.getInstance().time;
        return (currTime.compareTo(expire) <= 0)
    }

   /**
    * Like the other two getters, this returns null rather than a stale value once the expiry has
    * passed, so a null result means a new requestStsInfo call is needed.
    */
   fun getStsAccessKeyId():String? {
       if (isStsTokenValid()) {
           return accessKeyId
       }
       return null
   }
    fun getStsSecurityToken():String? {
        if (isStsTokenValid()) {
            return securityToken
        }
        return null
    }

    fun getStsAccessKeySecret():String? {
        if (isStsTokenValid()) {
            return accessKeySecret
        }
        return null
    }

    // 异步的方式
    fun requestStsInfo(callbackOnSuccess:()->Unit = {},
                       callbackOnError:()->Unit={} ) {

        Log.i(TAG, "========== requestStsInfo")

        // The Aliyun error callback starts the AWS request, so callbackOnError runs only after
        // both sources have failed, and callbackOnSuccess runs at most once.
        requestStsInfoInternal(eStsUrlSource.Aliyun,
            {
                callbackOnSuccess()
            },
            {
                // try AWS in case Aliyun doesn't work
                requestStsInfoInternal(eStsUrlSource.AWS,
                    {
                        callbackOnSuccess()
                    },
                    {
                        callbackOnError()
                    })
            })

    }

    /**
     * Issues one asynchronous GET and reports the outcome through the callbacks; a network failure
     * also shows a long toast to the user before callbackOnError runs.
     */
    fun requestStsInfoInternal(source:eStsUrlSource,
                               callbackOnSuccess:()->Unit,
                               callbackOnError:()->Unit) {
        if (source == eStsUrlSource.AWS) {
            AlivcOkHttpClient.getInstance().get(ST_GET_STS_AWS_URL, object : AlivcOkHttpClient.HttpCallBack() {

                override fun onError(request: Request, e: IOException) {
                    Log.i(TAG, "requested sts token failed from AWS: ${e.message}" )
                    Toast.makeText(STApplication.appContext, "无法获得播放凭证，请检查网络", Toast.LENGTH_LONG).show()
                    callbackOnError()
                }

                override fun onSuccess(request: Request, result: String) {

                    // The fields are stored before validity is checked, so a response whose
                    // expiration has already passed still replaces the cached key, secret and
                    // token but leads to callbackOnError.
                    this@STAliyunStsManager.onSuccessExtractTokenDetails(result)

                    if (STApplication.stsManager.isStsTokenValid()) {
                        Log.i(TAG, "requested sts token successfully from AWS, it's valid" )
                        callbackOnSuccess()
                    } else {
                        Log.i(TAG, "requested sts token successfully from AWS, but it's invalid" )
                        callbackOnError()
                    }
                }
            })
        } else if (source == eStsUrlSource.Aliyun) {
            AlivcOkHttpClient.getInstance().get(ST_GET_STS_ALIYUN_URL, object : AlivcOkHttpClient.HttpCallBack() {

                override fun onError(request: Request, e: IOException) {
                    Log.i(TAG, "requested sts token failed from Aliyun: ${e.message}" )
                    Toast.makeText(STApplication.appContext, "无法获得播放凭证，请检查网络", Toast.LENGTH_LONG).show()
                    callbackOnError()
                }

                override fun onSuccess(request: Request, result: String) {

                    this@STAliyunStsManager.onSuccessExtractTokenDetails(result)

                    if (STApplication.stsManager.isStsTokenValid()) {
                        Log.i(TAG, "requested sts token successfully from Aliyun, it's valid" )
                        callbackOnSuccess()
                    } else {
                        Log.i(TAG, "requested sts token successfully from Aliyun, but it's invalid" )
                        callbackOnError()
                    }
                }
            })
        }
    }

    private fun onSuccessExtractTokenDetails(result: String) {
        // A body that can't be read (not JSON, no parsable expiration) keeps the previous expiry,
        // as below, so both callers' validity check leads to callbackOnError unless that expiry
        // is still ahead.
        try {
            // The JSON body is mapped onto STAliyunStsBean, whose accessKeyId, securityToken,
            // accessKeySecret and expiration values feed the cache.
            val stsInfo = Gson().fromJson<STAliyunStsBean>(result, STAliyunStsBean::class.java)
            accessKeyId = stsInfo.accessKeyId
            securityToken = stsInfo.securityToken
            accessKeySecret = stsInfo.accessKeySecret

            val expireString = stsInfo.expiration
            val sdf = SimpleDateFormat(kDateFormat, Locale.ENGLISH)
            val tz = TimeZone.getTimeZone("UTC")
            sdf.timeZone = tz
            val expireDate = sdf.parse(expireString)
            // If parsing yields null, the previous expiry stays in place, so validity is judged
            // against the old deadline while the new key, secret and token are already stored.
            if (expireDate != null) {
                expire = expireDate
            }
        } catch (e: Exception) {
        }
    }
}
