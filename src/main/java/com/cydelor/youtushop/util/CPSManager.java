/*
 * Keeps one process-wide CPSClient, created with this object as its callback sink, and serves it
 * together with the logged-in member's id. Client events only log, except a successful
 * registration, which starts the client.
 */
package com.cydelor.youtushop.util;

import android.content.Context;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.CommonUtils;
import com.melnerio.vcard.CPSAppInterface;
import com.melnerio.vcard.CPSClient;
import com.melnerio.vcard.CPSError;
import com.melnerio.vcard.CPSVCard;

/**
 * 移动支付（CPS 云卡）管理：持有唯一的 CPSClient 并接收它的回调，
 * userId 为当前登录会员的 id（登录时保存的 userid）
 */
public class CPSManager implements CPSAppInterface {

	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static CPSManager instance;

	/** 当前登录会员的 id，用于注册移动支付客户端 */
	public String userId;

	private CPSClient client;

	private CPSManager(Context context) {
		client = CPSClient.SingletonFactory(context, this);
	}

	/**
	 * userId is re-read from saved settings on every call, even for an existing instance, so it
	 * follows login and logout; only the first call's context is handed to the client.
	 */
	public static synchronized CPSManager getInstance(Context context) {
		if (instance == null) {
			instance = new CPSManager(context);
		}
		instance.userId = CommonUtils.getSharedPreferences(context, context.getString(R.string.userid));
		return instance;
	}

	/** 移动支付客户端 */
	public CPSClient getClient() {
		return client;
	}

	/** 释放客户端里的全部数字卡 */
	public void removeAllCards() {
		// Iterates the client's own card list, so callers must not add or remove cards on it while
		// this runs.
		for (CPSVCard card : client.cpsVCards) {
			card.remove();
		}
	}

	/** 客户端事件：注册成功后启动客户端服务 */
	@Override
	public void onClientEvent(CPSClientEvent pEvent, CPSError op, String sValue) {
		LogUtil.d("CPS onClientEvent: " + pEvent + " " + op + " " + sValue);
		// Only the registration event with no error starts the client; failed registrations and
		// every other event are just logged.
		if (pEvent == CPSClientEvent.CPSC_EVENT_REGISTRATION && op == CPSError.CPS_ERROR_NONE) {
			client.start();
		}
	}

	@Override
	public void onClientOperation(CPSClientOperation op, CPSError err, String sValue) {
		LogUtil.d("CPS onClientOperation: " + op + " " + err + " " + sValue);
	}

	@Override
	public void onVCard(CPSVCard oCard, CPSVCardEvent pEvent, CPSError err, String sValue) {
		LogUtil.d("CPS onVCard: " + oCard.pan + " " + pEvent + " " + err + " " + sValue);
	}

	@Override
	public void onVCard(CPSVCard oCard, CPSVCardOperation op, CPSError err, String sValue) {
		LogUtil.d("CPS onVCard: " + oCard.pan + " " + op + " " + err + " " + sValue);
	}
}
