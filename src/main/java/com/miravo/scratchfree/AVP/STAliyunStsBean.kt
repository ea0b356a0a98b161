/*
 * The JSON body of the STS server, as STAliyunStsManager maps it with Gson. expiration is a UTC
 * time in the form yyyy-MM-dd'T'HH:mm:ss'Z'.
 */
package com.miravo.scratchfree.AVP

data class STAliyunStsBean(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val expiration: String
)
