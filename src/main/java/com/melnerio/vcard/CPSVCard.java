/*
 * Represents one virtual card as an immutable snapshot of its status and holder data, plus point,
 * the native card handle that every operation passes on. Simple operations call CPSClientBridge
 * directly with point. Activation, PIN changes and unsigned payment confirmations instead go
 * through the shared CPSClient's startKeyboard, carrying their event and a parameter string. Bad
 * input is never thrown; it is reported through CPSClient.onVCard with the event ordinal, an error
 * code, a message and a final true flag.
 */
package com.melnerio.vcard;

import android.text.TextUtils;
import android.util.Log;

import com.melnerio.vcard.CPSAppInterface.CPSVCardEvent;

import org.json.JSONObject;

public class CPSVCard {
    public static final String TAG = "CPSClient-" + CPSVCard.class.getSimpleName();

    /**
     * Snapshot taken at construction. The fields are final and never refreshed, so a card whose
     * state later changes on the native side needs a new instance to show it.
     */
    public final CPSVCardStatus status;
    public final CPSVCHolderIdType holderIdType;
    /**
     * Native card object address passed to every bridge and startKeyboard call. This class never
     * checks it, and remove() hands it to the bridge's release call.
     */
    public final long point;
    public final String cardId;
    public final String pan;
    public final String holderId;
    public final String holderName;
    public final String phoneNumber;
    public final boolean isDefault;
    public final String expiryDate;


    public CPSVCard(CPSVCardStatus status, CPSVCHolderIdType holderIdType, long point, String cardId, String pan, String holderId, String holderName, String phoneNumber, boolean isDefault, String expiryDate) {
        this.status = status;
        this.holderIdType = holderIdType;
        this.point = point;
        this.cardId = cardId;
        this.pan = pan;
        this.holderId = holderId;
        this.holderName = holderName;
        this.phoneNumber = phoneNumber;
        this.isDefault = isDefault;
        this.expiryDate = expiryDate;
    }

    /**
     * 激活vCard
     */
    public void activateCardWithVerifyCode(CPSVCardActivationType type, String verifyCode){
        // The shared client is fetched with null arguments on each call. It is used both to report
        // invalid input and to start the keyboard flow.
        CPSClient cpsClient = CPSClient.SingletonFactory(null, null);
        // A null or empty code is rejected up front. The error goes through onVCard as
        // CPS_ERROR_INVALID_PARAMETER (70000002) for the activation event, and nothing is sent to
        // the native side.
        if(verifyCode == null || "".equals(verifyCode)) {
            cpsClient.onVCard(point, CPSVCardEvent.CPSVC_CARD_EVENT_ACTIVATION.ordinal(), CPSError.CPS_ERROR_INVALID_PARAMETER.val, "参数无效!", true);
        }
        else{
            JSONObject params = new JSONObject();
            try {
                // The resulting parameter string looks like
                // {"nActivationType":0,"verifyCode":"123456"}, where the type is the enum's
                // ordinal.
                params.put("nActivationType", type.ordinal());
                params.put("verifyCode", verifyCode);
            } catch (Exception e) {
                Log.e(TAG, "resetPinWithVerifyCode exception: " + e);
            }
            cpsClient.startKeyboard(point, true, CPSVCardEvent.CPSVC_CARD_EVENT_ACTIVATION, null, params.toString());

        }
    }

	
	/**
     * 申请验证码
     */
    public void applyVerfiyCodeWithType(CPSVCardVerifyCodeType type){
        // The type is sent as its ordinal: ACTIVE is 0, REVOKE 1, CHANGE_PIN 2 and RESET_PIN 3.
        // Nothing is validated here, and a null type fails on ordinal().
        CPSClientBridge.applyVerifyCodeWithType(this.point, type.ordinal());
    }


    /**
     * 重置pin
     */
    public void resetPinWithVerifyCode(String verifyCode, String pan, CPSVCHolderIdType holderIdType, String holderId, String holderName){
        CPSClient cpsClient = CPSClient.SingletonFactory(null, null);
        // All four strings must be non-empty. Any missing one yields CPS_ERROR_INVALID_PARAMETER
        // for the reset-PIN event instead of starting the keyboard.
        if(verifyCode == null || "".equals(verifyCode)
                || pan == null || "".equals(pan)
                || holderId == null || "".equals(holderId)
                || holderName == null || "".equals(holderName)) {
            cpsClient.onVCard(point, CPSVCardEvent.CPSVC_CARD_EVENT_RESET_PIN.ordinal(), CPSError.CPS_ERROR_INVALID_PARAMETER.val, "参数无效!", true);
        }
        else{
            JSONObject params = new JSONObject();
            try {
                // Unlike activation, the holder id type is sent by its val, not its ordinal, so
                // CPSVC_HIDTYPE_PASSPORT goes out as 3. After the guard above, each isEmpty check
                // below passes, so all four keys are always present.
                params.put("nHolderIdType",holderIdType.val);

                if(!TextUtils.isEmpty(holderId)){
                    params.put("holderId",holderId);
                }
                if (!TextUtils.isEmpty(holderName)){
                    params.put("holderName",holderName);
                }
                if(!TextUtils.isEmpty(pan)){
                    params.put("pan",pan);
                }
                if (!TextUtils.isEmpty(verifyCode)){
                    params.put("verifyCode",verifyCode);
                }
            } catch (Exception e) {
                Log.e(TAG, "resetPinWithVerifyCode exception: " + e);
            }
            // Activation and reset PIN pass true and a JSON parameter string to startKeyboard.
            // Change PIN and the unsigned payment paths pass false and a raw string.
            cpsClient.startKeyboard(point, true,  CPSVCardEvent.CPSVC_CARD_EVENT_RESET_PIN, null, params.toString());
        }
    }


    /**
     * 修改pin
     */
    public void changePinWithVerifyCode(String verifyCode){
        CPSClient cpsClient = CPSClient.SingletonFactory(null, null);
        if(verifyCode == null || "".equals(verifyCode)) {
            cpsClient.onVCard(point, CPSVCardEvent.CPSVC_CARD_EVENT_CHANGE_PIN.ordinal(), CPSError.CPS_ERROR_INVALID_PARAMETER.val, "参数无效!", true);
        }
        else {
            // Here the bare verify code is the parameter string; it is not wrapped in JSON as in
            // activation and reset PIN.
            cpsClient.startKeyboard(point, false, CPSVCardEvent.CPSVC_CARD_EVENT_CHANGE_PIN, null, verifyCode);
        }
    }

    /**
     * 用条码方式支付
     *
     * @return payload 二维码的payload
     */
    public String generatePayCodeContent(){
        return CPSClientBridge.generatePayCodeContent(this.point);
    }


    /**
     * 释放
     */
    public void remove(){
        CPSClientBridge.remove(this.point);
    }


    /**
     * 处理指定账号订单
     */
    public void confirmPayOrdersWithOrdersInfo(String ordersInfo){
        CPSClient cpsClient = CPSClient.SingletonFactory(null, null);
        try {
            // Parsing only decides the route; the original string, not the parsed object, is
            // forwarded. Unparseable input is reported as CPS_ERROR_RESPONSE_JSON_ERROR (74000000)
            // for the confirm-order event.
            JSONObject json = new JSONObject(ordersInfo);
            // isNull is true for a missing key or a JSON null value. Input with both keys, such as
            // {"signdata":"a","signature":"b"}, goes straight to the bridge with an empty
            // hashedText. Input with only {"signdata":"a"} goes through the keyboard.
            if (json.isNull("signdata") || json.isNull("signature")) {
                cpsClient.startKeyboard(point, false, CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_ORDER, null, ordersInfo);
            }
            else{
                CPSClientBridge.confirmPayOrdersWithOrdersInfo(this.point, ordersInfo, "");
            }
        } catch (Exception e) {
            cpsClient.onVCard(point, CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_ORDER.ordinal(),CPSError.CPS_ERROR_RESPONSE_JSON_ERROR.val, "json 解析失败", true);
            Log.e(TAG, "confirmPayOrdersWithOrdersInfo exception: " + e.getMessage());
        }
    }

    /**
     * 处理条码支付的收单
     */
    public void confirmPayCodeWithPayCodeInfo(String payCodeInfo){
        CPSClient cpsClient = CPSClient.SingletonFactory(null, null);
        try {
            JSONObject json = new JSONObject(payCodeInfo);
            // Same routing as confirmPayOrdersWithOrdersInfo, using the pay-code event and bridge
            // call.
            if (json.isNull("signdata") || json.isNull("signature")) {
                cpsClient.startKeyboard(point, false, CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_CODE, null, payCodeInfo);
            }
            else{
                CPSClientBridge.confirmPayCodeWithPayCodeInfo(this.point, payCodeInfo, "");
            }
        } catch (Exception e) {
            cpsClient.onVCard(point,CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_CODE.ordinal(),CPSError.CPS_ERROR_RESPONSE_JSON_ERROR.val, "json 解析失败", true);
            Log.e(TAG, "confirmPayCodeWithPayCodeInfo exception: " + e.getMessage());
        }
    }


    /**
     * 交易处理
     */
    public void confirmPayTradeWithPayTradeInfo(String payTradeInfo){
        CPSClient cpsClient = CPSClient.SingletonFactory(null, null);
        try {
            JSONObject json = new JSONObject(payTradeInfo);
            // Same routing again, for the pay-trade event.
            if (json.isNull("signdata") || json.isNull("signature")) {
                cpsClient.startKeyboard(point, false, CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_TRADE, null, payTradeInfo);
            }
            else{
                CPSClientBridge.confirmPayTradeWithPayTradeInfo(point, payTradeInfo, "");
            }
        } catch (Exception e) {
            cpsClient.onVCard(point, CPSVCardEvent.CPSVC_CARD_EVENT_CONFIRM_PAY_TRADE.ordinal(),CPSError.CPS_ERROR_RESPONSE_JSON_ERROR.val, "json 解析失败", true);
            Log.e(TAG, "confirmPayTradeWithPayTradeInfo exception: " + e.getMessage());
        }
    }

    /**
     * 销卡（或挂失）
     */
    public void revokeCardWithVerifyCode(String verifyCode){
        CPSClient cpsClient = CPSClient.SingletonFactory(null, null);
        // Rejects a null or empty code like the other methods. A valid code goes directly to the
        // bridge, with no keyboard step.
        if(verifyCode == null || "".equals(verifyCode)) {
            cpsClient.onVCard(point, CPSVCardEvent.CPSVC_CARD_EVENT_REVOKE.ordinal(), CPSError.CPS_ERROR_INVALID_PARAMETER.val, "参数无效!", true);
        }
        else {
            CPSClientBridge.revokeCardWithVerifyCode(this.point, verifyCode);
        }
    }


    /**
     * verifyCode 的使用类型
     */
    public enum CPSVCardVerifyCodeType {
        CPSVC_VCTYPE_ACTIVE,
        CPSVC_VCTYPE_REVOKE,
        CPSVC_VCTYPE_CHANGE_PIN,
        CPSVC_VCTYPE_RESET_PIN
    }


    /**
     * holderIdType 证件类型
     */
    public enum CPSVCHolderIdType{
        CPSVC_HIDTYPE_NATIONAL(1),    // 身份证
        CPSVC_HIDTYPE_MILITARY(2),    // 军官证
        CPSVC_HIDTYPE_PASSPORT(3),    // 护照
        CPSVC_HIDTYPE_BUSINESS(4),    // 营业执照
        CPSVC_HIDTYPE_DRIVING(5),     // 驾驶证
        CPSVC_HIDTYPE_ORGANIZATION(6), // 组织机构代码证
        CPSVC_HIDTYPE_INCN_PASSPORT(7); // 内地通行证

        public final int val;
        CPSVCHolderIdType(int val){
            this.val = val;
        }

        /**
         * Unknown values fall back to the first constant, CPSVC_HIDTYPE_NATIONAL. For example,
         * getInstance(9) returns the same as getInstance(1).
         */
        public static CPSVCHolderIdType getInstance(int value){
            for (CPSVCHolderIdType type : values()) {
                if (value == type.val)
                    return type;
            }

            return values()[0];
        }
    }


    /**
     * vCard 的状态
     */
    public enum CPSVCardStatus {
        CPSVC_STATE_UNREADY(0x01),  // vCard 处于未准备状态（未激活）
        CPSVC_STATE_READY(0x15),  // vCard 处于准备状态（已激活）
        CPSVC_STATE_SUSPENDED(0x16),  // vCard 处于挂起状态（已激活）
        CPSVC_STATE_REVOKED(0x1F),  // vCard 处于暂停状态（已销卡）
        CPSVC_STATE_UNREADY_4_REAPPLY(0x29),  // 需要再次申请的 vCard 处于未准备状态（未激活）
        CPSVC_STATE_READY_4_REAPPLY(0x2A),  // 需要再次申请的 vCard 处于准备状态（已激活）
        CPSVC_STATE_SUSPENDED_4_REAPPLY(0x2B);  // 需要再次申请的 vCard 处于挂起状态（已激活）

        public final int val;

        CPSVCardStatus(int val) {
            this.val = val;
        }

        /**
         * Matches val exactly and returns the first constant, CPSVC_STATE_UNREADY, for anything
         * else. So getInstance(0x15) gives CPSVC_STATE_READY, but getInstance(0) also gives
         * CPSVC_STATE_UNREADY.
         */
        public static CPSVCardStatus getInstance(int value) {
            for (CPSVCardStatus  vcardStatus : values()) {
                if (value == vcardStatus.val)
                    return vcardStatus;
            }
            return values()[0];
        }
    }


    /**
     * 激活类型 eg: 普通激活(CPSVCardActivationType.NORMAL.ordinal()), 企业联名激活(CPSVCardActivationType.UNIONIZATION.ordinal())
     */
    public enum CPSVCardActivationType {
        /**
         * Position matters: activateCardWithVerifyCode sends ordinal(), so NORMAL is 0 and
         * UNIONIZATION is 1, and reordering these changes what is sent.
         */
        NORMAL,
        UNIONIZATION
    }
}
