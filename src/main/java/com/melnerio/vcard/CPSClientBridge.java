package com.melnerio.vcard;

import android.content.ContextWrapper;
import android.util.Log;

import java.util.List;

/**
 * Static JNI surface over the vcard-engine library; it holds no Java state. Parameters named point
 * carry a native card handle as a long, which CPSVCard stores in its point field and passes back
 * unchanged.
 */
public class CPSClientBridge {
    /**
     * The "CPSClient-" prefix is shared with CPSVCard's TAG, so one log filter on that prefix
     * covers both classes.
     */
    public static final String TAG = "CPSClient-" + CPSClientBridge.class.getSimpleName();
    static {
        // The static block runs once, on first use of this class, so the library is loaded before
        // any native method below can be called. Anything caught here is only logged, so class
        // initialization still completes.
        try {
            Log.d(TAG, " load native library start");
            // The name is given without the lib prefix and .so suffix because System.loadLibrary
            // maps it to the platform file name. Renaming the native build output requires
            // changing this string.
            System.loadLibrary("vcard-engine");
            Log.d(TAG, "load native library end");
        } catch (Exception e) {
            Log.d(TAG, "Failed to load native library");
        }
    } // end of static


    /**
     * 注 册
     * @param clientId 用户的唯一标识符
     * @param force 是否强行注册
     */
    public static native void registerWithUserId(String clientId, boolean force);

    /**
     * 发送联名申请卡的验证码
     * @param phoneNumber 手机号码。
     * @param holderIdType 证件类型。
     * @param holderId 证件号码。
     * @param holderName 主账户姓名。
     * @param pan 主账号。
     */
    public static native void sendUnionApplyCardVerifyCode(String phoneNumber, int holderIdType, String holderId, String holderName, String pan);


	/**
	 * 申请vCard
	 * @param phoneNumber 手机号码。
	 * @param holderName 主账户姓名。
	 * @param holderId 证件号码。
	 * @param holderIdType 证件类型。
	 * @param pan 主账号。
	 * @param verifyCode 验证码。如可以为空。
	 * @param extra 云平台定制化参数，可以为空
	 */
	public static native void applyCardWithForce(boolean withTrent, String phoneNumber, String holderName, String holderId, int holderIdType,String pan, String verifyCode, String extra, String additionalInfo);

    /**
     * 回收vCard前发送验证码
     */
    public static native void sendReapplyCardsVerifyCode();

    /**
     * 回收verifyCode
     */
    public static native void reapplyCardsWithVerifyCode(String verifyCode, List<String> panList, String extra);


    /**
     * 激活vCard
     * @param point vCard的对象地址
     * @param nActivateType 激活类型
     * @param pan 主账号
     * @param verifyCode 验证码。如可以为空。
     */
    public static native void activateCardWithVerifyCode(long point, int nActivateType, String pan, String verifyCode);

    /**
     * 撤销vCard
     * @param point vCard的对象地址
     * @param verifyCode 验证码。如可以为空。
     */
    public static native void revokeCardWithVerifyCode(long point, String verifyCode);

    /**
     * 申请验证码
     * @param point vCard的对象地址
     * @param verifyType 验证码的使用类型
     */
    public static native void applyVerifyCodeWithType(long point, int verifyType);

    /**
     * 重置PIN
     * @param point vCard的对象地址
     * @param verifyCode 验证码。
     * @param pan 主账号。如可以为空。
     * @param holderId 证件号。如可以为空。
     * @param nHolderIdType 证件类型。
     * @param holderName 姓名。如可以为空。
     */
    public static native void resetPinWithVerifyCode(long point, String verifyCode, String pan, String holderId, int nHolderIdType, String holderName, String extra);

    /**
     * 修改PIN
     * @param point vCard的对象地址
     * @param verifyCode 验证码。
     * @param tokenPan TokenPan。如可以为空。
     * @param extra 扩展字段。
     */
    public static native void changePinWithVerifyCode(long point, String verifyCode, String tokenPan, String extra);

    /**
     * 获取密码键盘公匙
     * @return base64格式编码的 keyboard key
     */
    public static native String getKeyboardPublicKey();

    /**
     * 处理APDU指令
     * @param apduCommand 密码键盘返回的APDU的base64编码
     * @return 适合第三方的APDU的base64编码
     */
    public static native String processCommandApdu(String apduCommand);
    /**
     *
     * 启动CPSClient的服务
     */
    public static native void start();

    /**
     *
     * 停止CPSClient的服务
     */
    public static native void stop();

    /**
     *
     * CPSClient重置
     */
    public static native void reset();

    /**
     * 绑定Java对象
     * @param cpsClient cpsClient对象
     * @param cpsClientId 客户端id
     * @param contextWrapper 上下文环境
     */
    public static native long attachObject(CPSClient cpsClient, String cpsClientId, ContextWrapper contextWrapper);

    /**
     *
     * 获取CPS运行状态，参见接口状态描述
     * @return cpsClientStatue
     */
    public static native int getStatus();
    /**
     *
     * 获取默认的vCard
     * @return 默认vCard
     */
    public static native long getDefaultCard();

    /**
     *
     * 同步CPS服务器上的虚拟卡数据到本地
     */
    public static native void synchronize();
	/**
	 *
	 * 判断用户的账户下是否有CPS4vc的卡需要再次申领
	 * @return 是否需要再次申请
	 */
	public static native boolean hasCPSVCard4Reapply();

    /**
     *
     * 内部方法，解除当前对象绑定
     */
    public static native void detachObject();

    /**
     * 设置默认卡
     * @param point vCard的对象地址
     */
    public static native void setDefaultCard(long point);

    /**
     * 用条码方式支付
     * @param point vCard的对象地址
     * @return QR的二维码以base64编码形式
     */
    public static native String generatePayCodeContent(long point);

    /**
     * 释放vCard
     * @param point vCard的对象地址
     */
    public static native void remove(long point);

    /**
     * 获取注册用户id的标识
     * @return 注册用户id的标识
     */
    public static native String getRegisteredUserId();

    /**
     * 获取客户端id的标识
     * @return 客户端id的标识
     */
    public static native String getClientId();

    /**
     * 处理指定账号订单
     * @param point vCard的对象地址
     * @param infoJson json格式的订单信息
     * @param hashedText
     */
    public static native void confirmPayOrdersWithOrdersInfo(long point, String infoJson, String hashedText);

    /**
     * 处理条码支付的收单
     * @param point vCard的对象地址
     * @param infoJson json格式的收单信息
     * @param hashedText 选填，签名的hash串
     */
    public static native void confirmPayCodeWithPayCodeInfo(long point, String infoJson, String hashedText);

    /**
     * 交易处理
     * @param point vCard的对象地址
     * @param infoJson json格式的线下扫码支付信息
     * @param hashedText 选填，签名的hash串
     */
    public static native void confirmPayTradeWithPayTradeInfo(long point, String infoJson, String hashedText);
}
