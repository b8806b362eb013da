package com.umeng.socialize.bean;

// Stand-in for Umeng's share platform enum (com.umeng.socialize, not served).
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
