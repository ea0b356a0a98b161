/* Stand-in for the Aliyun VOD player (a renderer, not served by any registry): a video source
 * given by its id and temporary STS credentials. */
package com.aliyun.player.source;

public class VidSts {
    private String vid;
    private String accessKeyId;
    private String securityToken;
    private String accessKeySecret;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    /** The stand-in plays every quality alike. */
    public void setQuality(String quality, boolean forceQuality) {
    }
}
