/*
 * Stand-in for com.umeng.socialize.bean.SHARE_MEDIA (Umeng share, not served): the platforms the app
 * shares to and signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
