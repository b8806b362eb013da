/*
 * Connects the app to a native payment library. UI commands are checked here and passed on through
 * static CPSClientBridge calls. Results come back through onVCard, onClientOperation and
 * onClientEvent, which turn integer codes into enums and forward them to the static
 * CPSAppInterface. SingletonFactory creates one shared instance, and its constructor attaches that
 * object to the native side. PIN entry goes through DialogActivity: startKeyboard registers a
 * receiver and opens the dialog, and when the finish broadcast arrives, setKeyboardFinishEvent
 * reads the encrypted result from the "cipherInfo" preferences and makes the matching native call.
 * The card list is a copy-on-write list that the helpers key by each card's point, and it is
 * replaced with an empty list on stopping or reset events.
 */
package com.melnerio.vcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.melnerio.keyboard.DialogActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 通过单实例方法SingletonFactory（）获取该类的实例，例如：
 * CPSClient.SingletonFactory(getApplicationContext(),cpsAppInterface);
 * 该类是客户端的主类,有如下几个作用：
 * 1、主要用来和native库进行命令交互
 * 2、存储数字卡列表信息
 * 3、对UI触发的操作命令检查参数并转交native库处理
 * 4、接收native库的处理返回结果，并通知给应用端
 */

public class CPSClient extends CPS {
	public static final String TAG = "CPSClient-" + CPSClient.class.getSimpleName();
	public CPSClientBridge cpsClientBridge = new CPSClientBridge();
	/**
	 * Handle checked against the value attachObject returns; 0 means not attached, and finalize
	 * sets it back to 0 before detaching.
	 */
	public long cpsClientRef;
	/**
	 * Copy-on-write, so the loops in findCPSVCard and the filters read a snapshot while other
	 * threads add or remove. Cards are never edited in place: an update removes the old CPSVCard
	 * and adds a rebuilt one.
	 */
	public CopyOnWriteArrayList<CPSVCard> cpsVCards = new CopyOnWriteArrayList<CPSVCard>();
	/**
	 * Static, so each constructor call overwrites it; every callback checks it for null before
	 * forwarding.
	 */
	public static CPSAppInterface cpsAppInterface = null;
	/**
	 * Volatile, so the unlocked first check in SingletonFactory never sees a half-built instance.
	 */
	public static volatile CPSClient sharedClient = null;
	/**
	 * Non-null only between startKeyboard registering a receiver and that receiver's first
	 * broadcast. The CPSClient class lock guards it on both sides.
	 */
	public MyReceiver mMyReceiver;


	/**
	 * Handles one broadcast only: it unregisters itself on the first broadcast, so each
	 * startKeyboard call gets at most one finish callback.
	 */
	public class MyReceiver extends BroadcastReceiver {
		private MyReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Runs off the receiver's thread because setKeyboardFinishEvent may sleep 500 ms and
			// makes native calls.
			new Thread() {
				@Override
				public void run() {
					setKeyboardFinishEvent();
				}
			}.start();
			// Clearing the field lets the next startKeyboard register a new receiver; the null
			// check stops a second unregister if two broadcasts race.
			synchronized (CPSClient.class) {
				if (mMyReceiver != null) {
					CPSClient.context.unregisterReceiver(mMyReceiver);
					mMyReceiver = null;
				}
			}
		}

	}

	/*
	 * 键盘输入完成后，读取加密结果并调用相应命令
	 */
	public void setKeyboardFinishEvent() {
		// Missing preference entries read as empty strings, false or 0, and the checks below treat
		// those defaults as "no result".
		SharedPreferences sharedPreferences = CPSClient.context.getSharedPreferences("cipherInfo", Context.MODE_PRIVATE);
		String cipherPin = sharedPreferences.getString("cipherPin", "");
		String originPinMd5 = sharedPreferences.getString("originPinMd5", "");
		boolean isNeedSecond = sharedPreferences.getBoolean("isNeedSecond", false);
		int eventTemp = sharedPreferences.getInt("nCPSVCardEvent", 0);
		long point = sharedPreferences.getLong("nCPSVCardPoint", 0);
		String param = sharedPreferences.getString("param", "");
		// A missing event entry reads as 0 and selects the first CPSVCardEvent constant.
		CPSAppInterface.CPSVCardEvent event = CPSAppInterface.CPSVCardEvent.values()[eventTemp];
		// An empty cipher or digest means the dialog returned nothing. This is reported as a
		// keyboard-cancel event on the same card.
		if (cipherPin == "" || cipherPin.equals("") || originPinMd5 == "" || originPinMd5.equals("")) {
			onVCard(point, event.ordinal(), CPSError.CPS_ERROR_KEYBOARD_CANCEL.val, "取消了操作或者确认是否有存取权限", true);
		} else {
			// A second entry is pending: after a 500 ms pause the keyboard reopens with this
			// round's digest as lastOriginPinMd5 and isNeedSecond false, so the next round reaches
			// the dispatch below.
			if (isNeedSecond) {
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				startKeyboard(point, false, event, originPinMd5, param);
			} else {
				// Every dispatch branch below needs param, so an empty one ends here with a
				// parameter error.
				if (param == "" || param.equals("")) {
					onVCard(point, event.ordinal(), CPSError.CPS_ERROR_PARAM.val, "参数为空", true);
				} else {
					// The three payment confirmations pass param and the cipher on unchanged; only
					// the bridge method differs.
					if (CPSAppInterface.CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_CODE == event
							|| CPSAppInterface.CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_TRADE == event
							|| CPSAppInterface.CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_ORDER == event) {
						if (CPSAppInterface.CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_CODE == event) {
							CPSClientBridge.confirmPayCodeWithPayCodeInfo(point, param, cipherPin);
						} else if (CPSAppInterface.CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_TRADE == event) {
							CPSClientBridge.confirmPayTradeWithPayTradeInfo(point, param, cipherPin);
						} else {
							CPSClientBridge.confirmPayOrdersWithOrdersInfo(point, param, cipherPin);
						}

					} else if (CPSAppInterface.CPSVCardEvent.CPSVC_CARD_EVENT_ACTIVATION == event) {
						// param must be JSON whose nActivationType is a string holding an integer,
						// e.g. {"nActivationType":"2","verifyCode":"123456"} gives type 2. Any
						// parse or key failure is reported as a JSON parse error event.
						try {
							JSONObject json = new JSONObject(param);
							int nActivationType = Integer.parseInt(json.getString("nActivationType"));
							String strVerifyCode = json.getString("verifyCode");
							CPSClientBridge.activateCardWithVerifyCode(point, nActivationType, strVerifyCode,
									cipherPin);
						} catch (Exception e) {
							onVCard(point, event.ordinal(),
									CPSError.CPS_ERROR_JSON_PARSE_FAILURE.val, "json 解析失败", true);
							Log.e(TAG, "activateCardWithVerifyCode exception: " + e);
						}
					}
					// changePinWithVerifyCode
					else if (CPSAppInterface.CPSVCardEvent.CPSVC_CARD_EVENT_CHANGE_PIN == event) {
						// With a joined param, e.g. "V,,A", the split passes "V" and "A" as the
						// first two arguments and the cipher from this round last. Without ",,"
						// the keyboard reopens with isNeedSecond true and param extended, so a
						// later round arrives in the joined form.
						if (param.contains(",,")) {
							CPSClientBridge.changePinWithVerifyCode(point, param.split(",,")[0], param.split(",,")[1],
									cipherPin);
						} else {
							// 旧密码加密后的数据按,,拼接新密码加密后的数据
							startKeyboard(point, true, CPSAppInterface.CPSVCardEvent.CPSVC_CARD_EVENT_CHANGE_PIN, null,
									param + ",," + cipherPin);
						}
					} else if (CPSAppInterface.CPSVCardEvent.CPSVC_CARD_EVENT_RESET_PIN == event) {
						// Expects the JSON keys verifyCode, pan, holderId and holderName as
						// strings and nHolderIdType as an int; a missing key or wrong type is
						// reported as a JSON parse error event.
						try {
							JSONObject json = new JSONObject(param);
							String verifyCode = json.getString("verifyCode");
							String strPan = json.getString("pan");
							int nHolderIdType = json.getInt("nHolderIdType");
							String strHolderId = json.getString("holderId");
							String strHolderName = json.getString("holderName");
							CPSClientBridge.resetPinWithVerifyCode(point, verifyCode, cipherPin, strPan, nHolderIdType,
									strHolderId, strHolderName);

						} catch (Exception e) {
							onVCard(point, event.ordinal(),
									CPSError.CPS_ERROR_JSON_PARSE_FAILURE.val, "json 解析失败", true);
							Log.e(TAG, "resetPinWithVerifyCode exception: " + e);
						}
					} else {
						// Every event without a branch above is reported back as an unknown
						// handler error rather than ignored.
						onVCard(point, event.ordinal(), CPSError.CPS_ERROR_UNKNOWN_HANDLE_FUNCTION.val,
								"未知的处理方法", true);
					}
				}
			}
		}
	}

	/**
	 * The receiver is registered before the dialog starts, so the finish broadcast cannot arrive
	 * unheard. NEW_TASK is set because the stored context may not be an activity. The extras carry
	 * the card point, the round flag, the event ordinal, the previous digest and param.
	 */
	public void startKeyboard(long point, boolean isNeedSecond, CPSAppInterface.CPSVCardEvent event,
			String lastOriginPinMd5, String param) {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melvitix.powerenter.action.Send_Finish");
		synchronized (CPSClient.class) {
			if (mMyReceiver == null) {
				mMyReceiver = new MyReceiver();
				// On API 33 and later the receiver is registered as not exported, so broadcasts
				// from other apps do not reach it.
				if (Build.VERSION.SDK_INT >= 33) {
					CPSClient.context.registerReceiver(mMyReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					CPSClient.context.registerReceiver(mMyReceiver, filter);
				}
			}
		}
		Intent intent = new Intent(CPSClient.context, DialogActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("nCPSVCardPoint", point);
		intent.putExtra("isNeedSecond", isNeedSecond);
		intent.putExtra("nCPSVCardEvent", event.ordinal());
		intent.putExtra("lastOriginPinMd5", lastOriginPinMd5);
		intent.putExtra("param", param);
		CPSClient.context.startActivity(intent);
	}

	/**
	 * Sets the handle to 0 before detaching, so a later call on the same object skips the native
	 * detach.
	 */
	@Override
	public void finalize() {
		if (0 != cpsClientRef) {
			cpsClientRef = 0;
			CPSClientBridge.detachObject();
		}
	}

	/**
	 * Sets the shared static context and callback interface first, because the native attach may
	 * already call back. The app's data directory is the storage root. When the handle is 0 or
	 * does not match the attach result, an initialization event with a not-initialized error is
	 * sent, but the object is still built.
	 */
	public CPSClient(Context context, CPSAppInterface cpsAppInterface) {
		CPS.context = context;
		CPSClient.cpsAppInterface = cpsAppInterface;
		String storageRootPath = context.getApplicationInfo().dataDir;
		Log.v(TAG, "attachObject start, storageRootPath:" + storageRootPath);
		long attachRef = CPSClientBridge.attachObject(this, storageRootPath, new ContextWrapper(context));
		if (0 == cpsClientRef || attachRef != cpsClientRef) {
			onClientEvent(CPSAppInterface.CPSClientEvent.CPSC_EVENT_INITIALIZATION.ordinal(),
					CPSError.CPS_ERROR_NOT_INITIALIZED.val, "依附移动支付库失败!");
		}
		Log.v(TAG, "attachObject end, cpsClientRef: " + cpsClientRef);
	}

	/**
	 * Double-checked locking. Null arguments return null without caching anything, so a later call
	 * can still create the instance. After the first creation, later arguments are ignored.
	 */
	public static CPSClient SingletonFactory(Context context, CPSAppInterface cpsai) {
		if (sharedClient == null) {
			synchronized (CPSClient.class) {
				if (sharedClient == null) {
					Log.v(TAG, "factory(),new instance");
					if (context == null || cpsai == null) {
						Log.e(TAG, "!!!context or cpsAppInterface is null!!!");
						return null;
					}
					sharedClient = new CPSClient(context, cpsai);
				}
			}
		}
		return sharedClient;
	}

	/**
	 * Round trip through hex text: bytes {0x00, 0xA4} become "00A4" for the native side, and the
	 * reply, e.g. "9000", comes back as {0x90, 0x00}.
	 */
	public byte[] processCommandApdu(byte[] commandApdu) {
		Log.i(TAG, "Receive APDU: " + ByteArrayToHexString(commandApdu));
		String retAPDU = CPSClientBridge.processCommandApdu(ByteArrayToHexString(commandApdu));
		Log.i(TAG, "Send APDU: " + retAPDU);
		return HexStringToByteArray(retAPDU);
	}

	public String getClientId() {
		return CPSClientBridge.getClientId();
	}

	public String getRegisteredUserId() {
		return CPSClientBridge.getRegisteredUserId();
	}

	public String getKeyboardPublicKey() {
		return CPSClientBridge.getKeyboardPublicKey();
	}

	/**
	 * The native integer is used as an ordinal; CPSClientState declares its constants in val
	 * order, so ordinal and val agree.
	 */
	public CPSClientState getStatus() {
		int state = CPSClientBridge.getStatus();
		return CPSClientState.values()[state];
	}

	public void start() {
		CPSClientBridge.start();
	}

	public void stop() {
		CPSClientBridge.stop();
	}

	public void reset() {
		CPSClientBridge.reset();
	}

	public boolean hasCPSVCard4Reapply() {
		return CPSClientBridge.hasCPSVCard4Reapply();
	}

	// 添加
	private void addCPSVCard(HashMap params) {
		CPSVCard pointTemp;
		long point = Long.parseLong((String) params.get("point"));
		if (findCPSVCard(point) == null) {
			try {
				pointTemp = new CPSVCard(CPSVCard.CPSVCardStatus.getInstance(Integer.parseInt((String) params
						.get("status"))),
						CPSVCard.CPSVCHolderIdType.getInstance(Integer.parseInt((String) params.get("holderIdType"))),
						point, (String) params.get("cardId"), (String) params.get("pan"),
						(String) params.get("holderId"), (String) params.get("holderName"),
						(String) params.get("phoneNumber"), Integer.parseInt((String) params.get("isDefault")) != 0,
						(String) params.get("expiryDate"));
				cpsVCards.add(pointTemp);
			} catch (Exception e) {
				Log.e(TAG, "addCPSVCard:" + e);
			}
		} else {
			Log.e(TAG, "has existed CPSVCard for add");
		}
	}

	private void removeCPSVCard(long point) {
		CPSVCard pointTemp = findCPSVCard(point);
		if (pointTemp != null) {
			try {
				cpsVCards.remove(pointTemp);
			} catch (Exception e) {
				Log.e(TAG, "removeCPSVCard:" + e);
			}
		} else {
			Log.d(TAG, "not found CPSVCard for remove");
		}
	}

	/**
	 * param[0] is the new status and param[1] the new holder id type; every other field is copied.
	 * The rebuilt card goes to the end of the list.
	 */
	private void updateCPSVCard(long point, int... param) {
		CPSVCard pointTemp = findCPSVCard(point);
		CPSVCard pointTemp2;
		if (pointTemp != null) {
			try {
				cpsVCards.remove(pointTemp);
				pointTemp2 = new CPSVCard(CPSVCard.CPSVCardStatus.getInstance(param[0]),
						CPSVCard.CPSVCHolderIdType.getInstance(param[1]), point, pointTemp.cardId, pointTemp.pan,
						pointTemp.holderId, pointTemp.holderName, pointTemp.phoneNumber, pointTemp.isDefault,
						pointTemp.expiryDate);
				cpsVCards.add(pointTemp2);
			} catch (Exception e) {
				Log.e(TAG, "updateCPSVCard:" + e);
			}
		} else {
			Log.d(TAG, "not found CPSVCard for update");
		}
	}

	/**
	 * Does nothing if the card is already the default. Otherwise it removes the card, rebuilds
	 * every default card with isDefault false, then adds the card back with isDefault true.
	 * Removing inside the loop works because the copy-on-write iterator walks a snapshot.
	 */
	private void setDefaultCPSVCard(long point) {
		CPSVCard pointTemp = findCPSVCard(point);
		CPSVCard pointTemp2;
		if (pointTemp != null) {
			try {
				if (!pointTemp.isDefault) {
					cpsVCards.remove(pointTemp);
					for (CPSVCard vCard : cpsVCards) {
						if (vCard.isDefault) {
							pointTemp2 = vCard;
							cpsVCards.remove(vCard);
							pointTemp2 = new CPSVCard(pointTemp2.status, pointTemp2.holderIdType, pointTemp2.point,
									pointTemp2.cardId, pointTemp2.pan, pointTemp2.holderId, pointTemp2.holderName,
									pointTemp2.phoneNumber, false, pointTemp2.expiryDate);
							cpsVCards.add(pointTemp2);
						}
					}

					pointTemp2 = new CPSVCard(pointTemp.status, pointTemp.holderIdType, point, pointTemp.cardId,
							pointTemp.pan, pointTemp.holderId, pointTemp.holderName, pointTemp.phoneNumber, true,
							pointTemp.expiryDate);
					cpsVCards.add(pointTemp2);
				}
			} catch (Exception e) {
				Log.e(TAG, "setDefaultCPSVCard:" + e);
			}
		} else {
			Log.d(TAG, "not found CPSVCard for set default");
		}
	}

	/**
	 * Linear search by point; returns the first match or null.
	 */
	private CPSVCard findCPSVCard(long point) {
		for (CPSVCard cpsVCard : cpsVCards) {
			if (point == cpsVCard.point) {
				return cpsVCard;
			}
		}
		return null;
	}

	/**
	 * Asks the native side for the default point and looks it up locally, so the result is null if
	 * that card is not in the list.
	 */
	public CPSVCard getDefaultCard() {
		return findCPSVCard(CPSClientBridge.getDefaultCard());
	}

	/**
	 * Only forwards the point to the native side; the local list is not changed here.
	 */
	public void setDefaultCard(CPSVCard aCard) {
		CPSClientBridge.setDefaultCard(aCard.point);
	}

	/**
	 * Returns an empty read-only list unless the client is running. Otherwise it skips the three
	 * reapply statuses, giving the complement of getAllCPSVCards4Reapply.
	 */
	public List<CPSVCard> getAllCPSVCard() {
		if (CPSClientState.CPSC_STATE_RUNNING != getStatus()) {
			CopyOnWriteArrayList<CPSVCard> copyOnWriteArrayList = new CopyOnWriteArrayList<CPSVCard>();
			return Collections.unmodifiableList(copyOnWriteArrayList);
		} else {
			CopyOnWriteArrayList<CPSVCard> copyOnWriteArrayList = new CopyOnWriteArrayList<CPSVCard>();
			for (CPSVCard cpsVCard : cpsVCards) {
				if (cpsVCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_READY_4_REAPPLY 
					|| cpsVCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_SUSPENDED_4_REAPPLY
					|| cpsVCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_UNREADY_4_REAPPLY)
					continue;
				// 保存过滤后的cpsVCards
				copyOnWriteArrayList.add(cpsVCard);
			}
			return Collections.unmodifiableList(copyOnWriteArrayList);
		}
	}

	/**
	 * isEvent chooses whether operationOrEvent is read as a CPSVCardEvent or a CPSVCardOperation
	 * ordinal. The app is called only when the interface is set and the point matches a listed
	 * card. A server error gets the raw error number added in front of the message. Any exception,
	 * such as an ordinal out of range, is logged and swallowed.
	 */
	public void onVCard(long point, int operationOrEvent, long error, String message, boolean isEvent) {
		try {
			CPSError cpsError = CPSError.getInstance(error);
			if (cpsError == CPSError.CPS_ERROR_SERVER_ERROR) {
				message = "错误码[" + error + "]，" + message;
			}
			CPSVCard cpsVCard = findCPSVCard(point);
			if (cpsAppInterface != null && cpsVCard != null) {
				if (isEvent) {
					CPSAppInterface.CPSVCardEvent event = CPSAppInterface.CPSVCardEvent.values()[operationOrEvent];
					cpsAppInterface.onVCard(cpsVCard, event, cpsError, message);
				} else {
					CPSAppInterface.CPSVCardOperation operation = CPSAppInterface.CPSVCardOperation
							.values()[operationOrEvent];
					cpsAppInterface.onVCard(cpsVCard, operation, cpsError, message);
				}
			} else {
				Log.v(TAG, "onVCard CPSAppInterface or CPSVCard is null");
			}

			if (CPSError.CPS_ERROR_NONE == cpsError)
				Log.v(TAG,
						"onVCard" + (isEvent ? "Event:" + CPSAppInterface.CPSVCardEvent.values()[operationOrEvent]
								: "Operation:" + CPSAppInterface.CPSVCardOperation.values()[operationOrEvent])
								+ " error:" + cpsError + " message:" + message);
			else
				Log.e(TAG,
						"onVCard" + (isEvent ? "Event:" + CPSAppInterface.CPSVCardEvent.values()[operationOrEvent]
								: "Operation:" + CPSAppInterface.CPSVCardOperation.values()[operationOrEvent])
								+ " error:" + cpsError + " message:" + message);
		} catch (Exception exception) {
			Log.e(TAG, "onVCard Exception:" + exception);
		}
	}

	/**
	 * Same error mapping and message prefix as onVCard, without a card lookup; exceptions are
	 * logged, not thrown.
	 */
	public void onClientOperation(int clientOperation, long error, String message) {
		try {
			CPSAppInterface.CPSClientOperation operation = CPSAppInterface.CPSClientOperation
					.values()[clientOperation];
			CPSError cpsError = CPSError.getInstance(error);
			if (cpsError == CPSError.CPS_ERROR_SERVER_ERROR) {
				message = "错误码[" + error + "]，" + message;
			}
			if (cpsAppInterface != null) {
				cpsAppInterface.onClientOperation(operation, cpsError, message);
			} else {
				Log.e(TAG, "onClientOperation CPSAppInterface is null");
			}
			if (CPSError.CPS_ERROR_NONE == cpsError)
				Log.v(TAG, "onClientOperation:" + operation + " error:" + cpsError + " message:" + message);
			else
				Log.e(TAG, "onClientOperation:" + operation + " error:" + cpsError + " message:" + message);
		} catch (Exception exception) {
			Log.e(TAG, "onClientOperation Exception:" + exception);
		}
	}

	/**
	 * Stopping and reset events replace the card list with an empty one before the app is told.
	 * This happens only when an interface is set.
	 */
	public void onClientEvent(int clientEvent, long error, String message) {
		try {
			CPSAppInterface.CPSClientEvent event = CPSAppInterface.CPSClientEvent.values()[clientEvent];
			CPSError cpsError = CPSError.getInstance(error);
			if (cpsError == CPSError.CPS_ERROR_SERVER_ERROR) {
				message = "错误码[" + error + "]，" + message;
			}
			if (cpsAppInterface != null) {
				switch (event) {
				case CPSC_EVENT_STOPPING:
				case CPSC_EVENT_RESET:
					cpsVCards = new CopyOnWriteArrayList<CPSVCard>();
					break;
				default:
					break;
				}
				cpsAppInterface.onClientEvent(event, cpsError, message);
			} else {
				Log.e(TAG, "onClientEvent CPSAppInterface is null");
			}

			if (CPSError.CPS_ERROR_NONE == cpsError)
				Log.v(TAG, "onClientEvent:" + event + " error:" + cpsError + " message:" + message);
			else
				Log.e(TAG, "onClientEvent:" + event + " error:" + cpsError + " message:" + message);
		} catch (Exception exception) {
			Log.e(TAG, "onClientEvent Exception:" + exception);
		}
	}

	/**
	 * Keeps only the three reapply statuses; it is empty unless the client is running.
	 */
	public List<CPSVCard> getAllCPSVCards4Reapply() {
		if (CPSClientState.CPSC_STATE_RUNNING != getStatus()) {
			CopyOnWriteArrayList<CPSVCard> copyOnWriteArrayList = new CopyOnWriteArrayList<CPSVCard>();
			return Collections.unmodifiableList(copyOnWriteArrayList);
		} else {
			CopyOnWriteArrayList<CPSVCard> copyOnWriteArrayList = new CopyOnWriteArrayList<CPSVCard>();
			for (CPSVCard cpsVCard : cpsVCards) {
				// 只保留需要重新申请的卡
				if (cpsVCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_SUSPENDED_4_REAPPLY
						|| cpsVCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_UNREADY_4_REAPPLY
						|| cpsVCard.status == CPSVCard.CPSVCardStatus.CPSVC_STATE_READY_4_REAPPLY)
					copyOnWriteArrayList.add(cpsVCard);
			}
			return Collections.unmodifiableList(copyOnWriteArrayList);
		}
	}

	/**
	 * A null or empty user id is reported as a registration event with an invalid-parameter error
	 * instead of reaching the native side.
	 */
	public void registerWithUserId(String userId, boolean isRebound) {
		if (userId == null || "".equals(userId))
			onClientEvent(CPSAppInterface.CPSClientEvent.CPSC_EVENT_REGISTRATION.ordinal(),
					CPSError.CPS_ERROR_INVALID_PARAMETER.val, "参数无效!");
		else
			CPSClientBridge.registerWithUserId(userId, isRebound);
	}

	/**
	 * Only cardId, holderId and holderName are checked for null or empty. The holder id type is
	 * sent as its val.
	 */
	public void applyCardWithForce(boolean isQuickApply, String cardId, String pan, String expiryDate,
			CPSVCard.CPSVCHolderIdType holderIdType, String holderId, String holderName, String phoneNumber,
			String verifyCode) {
		if (cardId == null || "".equals(cardId) || holderId == null || "".equals(holderId) || holderName == null
				|| "".equals(holderName))
			onClientEvent(CPSAppInterface.CPSClientEvent.CPSC_EVENT_ADD_CARD.ordinal(),
					CPSError.CPS_ERROR_INVALID_PARAMETER.val, "参数无效!");
		else
			CPSClientBridge.applyCardWithForce(isQuickApply, cardId, pan, expiryDate, holderIdType.val, holderId,
					holderName, phoneNumber, verifyCode);
	}

	public void synchronize() {
		CPSClientBridge.synchronize();
	}

	/**
	 * The verify code, the PIN and a non-empty card id list are all required; otherwise a reapply
	 * event with an invalid-parameter error is sent.
	 */
	public void reapplyCardsWithVerifyCode(String verifyCode, List<String> cardIds, String pin) {
		if (verifyCode == null || "".equals(verifyCode) ||  pin == null || "".equals(pin) || cardIds == null || cardIds.size() == 0)
			onClientEvent(CPSAppInterface.CPSClientEvent.CPSC_EVENT_REAPPLY_CARDS.ordinal(),
					CPSError.CPS_ERROR_INVALID_PARAMETER.val, "参数无效!");
		else
			CPSClientBridge.reapplyCardsWithVerifyCode(verifyCode, cardIds, pin);
	}

	public void sendReapplyCardsVerifyCode() {
		CPSClientBridge.sendReapplyCardsVerifyCode();
	}

	/**
	 * All four text fields must be non-empty; otherwise the union-apply verify-code event reports
	 * an invalid parameter.
	 */
	public void sendUnionApplyCardVerifyCode(String cardId, CPSVCard.CPSVCHolderIdType holderIdType,
			String holderId, String holderName, String phoneNumber) {
		if (cardId == null || "".equals(cardId)
				|| holderId == null || "".equals(holderId)
				|| holderName == null || "".equals(holderName)
				|| phoneNumber == null || "".equals(phoneNumber)
				)
			onClientEvent(CPSAppInterface.CPSClientEvent.CPSC_EVENT_SENT_CODE_4_UNION_APPLY.ordinal(),
					CPSError.CPS_ERROR_INVALID_PARAMETER.val, "参数无效!");
		else
			CPSClientBridge.sendUnionApplyCardVerifyCode(cardId, holderIdType.val, holderId, holderName, phoneNumber);
	}

	/**
	 * Masking with 0xFF turns signed bytes into 0..255 before splitting into nibbles, e.g. (byte)
	 * -1 becomes 255 and then "FF".
	 */
	private String ByteArrayToHexString(byte[] bytes) {
		final char[] hexArray = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		char[] hexChars = new char[bytes.length * 2];
		int v;
		for (int j = 0; j < bytes.length; j++) {
			v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * Each pair of characters becomes one byte, high nibble first; an odd length throws before
	 * anything is allocated.
	 */
	private byte[] HexStringToByteArray(String s) throws IllegalArgumentException {
		int len = s.length();
		byte[] data;

		if (len % 2 == 1) {
			throw new IllegalArgumentException("Hex string must have even number of characters");
		}

		data = new byte[len / 2]; // Allocate 1 byte per 2 hex characters

		for (int i = 0; i < len; i += 2) {
			data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character.digit(s.charAt(i + 1), 16));
		}

		return data;
	}

	/**
	 * Constants are declared in val order from 0 to 7, which the ordinal lookup in getStatus
	 * relies on.
	 */
	public enum CPSClientState {
		CPSC_STATE_UNINITIALIZED(0), CPSC_STATE_UNREGISTERED(1), CPSC_STATE_REGISTERING(2), CPSC_STATE_REGISTERED(
				3), CPSC_STATE_STARTING(4), CPSC_STATE_RUNNING(5), CPSC_STATE_CERT_INVALID(6), CPSC_STATE_REVOKED(7);
		public final int val;

		private CPSClientState(int val) {
			this.val = val;
		}

	};

}
