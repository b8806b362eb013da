package com.cydelor.youtushop.server;

import org.android.agoo.mezu.MeizuPushReceiver;

/**
 * 魅族通知接收类，继承魅族的通知接收类MeizuPushReceiver
 */

public class MeizuTestReceiver extends MeizuPushReceiver {

}
