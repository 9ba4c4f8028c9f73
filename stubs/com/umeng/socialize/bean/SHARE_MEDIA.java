// Stand-in for the Umeng Share SDK's platforms (the share SDK can't be had): the ones the go-live pages offer.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
