/*
 * Holds one static Context that other code sets and reads; nothing here assigns it.
 */
package com.melnerio.vcard;

import android.content.Context;

/**
 * 移动支付客户端的基类，保存应用的Context
 */
public class CPS {
	public static Context context;
}
