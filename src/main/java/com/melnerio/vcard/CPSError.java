/*
 * Maps the numeric result codes reported by the card engine to named constants, each holding its
 * code in val. Callers turn a raw code into a constant with getInstance, which compares codes
 * exactly against the constants in declaration order. A code with no matching constant comes back
 * as CPS_ERROR_SERVER_ERROR, so an unknown code and a genuine server error look the same to
 * callers.
 */
package com.melnerio.vcard;

/**
 * Constants appear in ascending code order. getInstance does not depend on that order, only on
 * each code being unique, which holds for every constant here.
 */
public enum CPSError {
    /**
     * 正确
     */
    CPS_ERROR_NONE(0),
    /**
     * 系统错误
     */
    CPS_ERROR_SYSTEM_ERROR(70000000),
    /**
     * 程序运行异常
     */
    CPS_ERROR_RUNTIME_INSECURITY(70000001),
    /**
     * 参数错误
     */
    CPS_ERROR_INVALID_PARAMETER(70000002),
    /**
     * 授权到期
     */
    CPS_ERROR_LICENSE_EXPIRED(70001000),
    /**
     * 证书过期
     */
    CPS_ERROR_CERTIFICATE_EXPIRED(70001001),
    /**
     * CPS还未初始化
     */
    CPS_ERROR_NOT_INITIALIZED(70002000),
    /**
     * CPS重复初始化
     */
    CPS_ERROR_ALREADY_INITIALIZED(70002001),
    /**
     * 当前用户未注册
     */
    CPS_ERROR_NOT_REGISTERED(70003000),
    /**
     *  当前用户注册中
     */
    CPS_ERROR_ALREADY_REGISTERING(70003001),
    /**
     *  当前用户重复注册
     */
    CPS_ERROR_ALREADY_REGISTERED(70003002),
    /**
     *  CPS正在启动中
     */
    CPS_ERROR_ALREADY_STARTING(70004000),
    /**
     *  CPS未启动
     */
    CPS_ERROR_NOT_RUNNING(70004001),
    /**
     *  CPS重复启动
     */
    CPS_ERROR_ALREADY_RUNNING(70004002),
    /**
     * 证书无效
     */
    CPS_ERROR_CERT_INVLIAD(70005000),
    /*
     * 当前用户已经销户
     */
    CPS_ERROR_ALREADY_REVOKED(70006000),
    /**
     * PAN（卡号）已存在
     */
    CPS_ERROR_CARD_PAN_ALREADY_EXIST(70010001),
    /**
     * 虚拟卡不存在
     */
    CPS_ERROR_CARD_NOT_EXIST(70011000),
    /**
     * 虚拟卡未激活
     */
    CPS_ERROR_CARD_NOT_READY(70011001),
    /**
     *  虚拟卡已激活
     */
    CPS_ERROR_CARD_ALREADY_READY(70011002),
    /**
     * 虚拟卡未挂失
     */
    CPS_ERROR_CARD_NOT_SUSPENDED(70011003),
    /**
     * 虚拟卡已挂失
     */
    CPS_ERROR_CARD_ALREADY_SUSPENDED(70011004),
    /**
     * 虚拟卡未销卡
     */
    CPS_ERROR_CARD_NOT_REVOKED(70011005),
    /**
     * 虚拟卡已销卡
     */
    CPS_ERROR_CARD_ALREADY_REVOKED(70011006),
    /**
     * 虚拟卡需要再次申请
     */
    CPS_ERROR_CARD_NEED_2_REAPPLY(70011007),
    /**
     * These two constants carry no doc comment, but getInstance still resolves their codes. For
     * example, 70012001 gives CPS_ERROR_CARD_CERTS_EMPTY.
     */
    CPS_ERROR_CARD_CERTS_ABOUT_EMPTY(70012000),
    CPS_ERROR_CARD_CERTS_EMPTY(70012001),
    /**
     * 确认收单json错误
     */
    CPS_ERROR_CONFIRM_PAY_JSON_ERROR(70020000),
    /**
     * 确认收单json错误无效的orgId
     */
    CPS_ERROR_CONFIRM_PAY_JSON_INVALID_ORG_ID(70020001),
    /**
     * 确认收单json错误无效签名
     */
    CPS_ERROR_CONFIRM_PAY_JSON_INVALID_SIGNATURE(70020002),
    /**
     * 用户取消密码键盘操作
     */
    CPS_ERROR_KEYBOARD_CANCEL(70030000),
    /**
     * 其它接口调用错误
     */
    CPS_ERROR_KEYBOARD_OTHER_ERROR(70030001),
    /**
     * 条码签名错误
     */
    CPS_ERROR_PAY_CODE_SIGNATURE(70080000),
    /**
     * 存储异常，可能是权限问题
     */
    CPS_ERROR_STORAGE_ERROR(70090000),
    /**
     * 网络错误
     */
    CPS_ERROR_NETWORK_ERROR(71000000),
    /**
     * 网络请求超时
     */
    CPS_ERROR_NETWORK_TIMEOUT(71000001),
    /**
     * HTTP请求失败
     */
    CPS_ERROR_HTTP_ERROR(72000000),
    /**
     * HTTP状态错误
     */
    CPS_ERROR_HTTP_STATUS(72000001),
    /**
     * 响应非法 - 当前正在使用4cywall
     */
    CPS_ERROR_RESPONSE_INVALID_4_CYWALL(73000000),
    /**
     * 响应非法 - 非法错误码
     */
    CPS_ERROR_RESPONSE_INVALID_CODE(73000001),
    /**
     * 响应非法 - 非法错误消息
     */
    CPS_ERROR_RESPONSE_INVALID_TEXT(73000002),
    /**
     * 响应非法 - 非法MAC
     */
    CPS_ERROR_RESPONSE_INVALID_MAC(73000003),
    /**
     * 响应非法 - 非法CPS ID
     */
    CPS_ERROR_RESPONSE_INVALID_CPS_ID(73000004),
    /**
     * 响应非法 - 非法用户凭证
     */
    CPS_ERROR_RESPONSE_INVALID_CREDENTIALS(73000005),
    /**
     * 响应非法 - 非法message_key
     */
    CPS_ERROR_RESPONSE_INVALID_MESSAGE_KEY(73000006),
    /**
     * 响应非法 - 非法message_mac
     */
    CPS_ERROR_RESPONSE_INVALID_MESSAGE_MAC(73000007),
    /**
     * 响应非法 - 非法密码键盘key
     */
    CPS_ERROR_RESPONSE_INVALID_KEYBOARD_KEY(73000008),
    /**
     * 响应非法 - JSON解析失败
     */
    CPS_ERROR_RESPONSE_JSON_ERROR(74000000),
    /**
     * 响应非法 - BASE64解码失败
     */
    CPS_ERROR_RESPONSE_BASE64_ERROR(74000001),
    /**
     * 响应非法 - 解密失败
     */
    CPS_ERROR_RESPONSE_DECRYPT_ERROR(74000002),
    /**
     * 响应非法 - Text JSON解析失败
     */
    CPS_ERROR_RESPONSE_TEXT_JSON_ERROR(74000003),
    /**
     * 响应非法 - message_key BASE64解码失败
     */
    CPS_ERROR_RESPONSE_KEY_BASE64_ERROR(74000004),
    /**
     * 响应非法 - message_key解密失败
     */
    CPS_ERROR_RESPONSE_KEY_DECRYPT_ERROR(74000005),
    /**
     * 响应非法 - message_mac BASE64解码失败
     */
    CPS_ERROR_RESPONSE_MAC_BASE64_ERROR(74000006),
    /**
     * 响应非法 - message_mac 解密失败
     */
    CPS_ERROR_RESPONSE_MAC_DECRYPT_ERROR(74000007),
    /**
     * 响应非法 - keyboard_key解密失败
     */
    CPS_ERROR_RESPONSE_KEYBOARD_KEY_ERROR(74000008),
    /**
     * 响应非法 - 消息认证失败
     */
    CPS_ERROR_RESPONSE_MAC_VERIFY_FAILED(75000000),
    /**
     * 响应非法 - 非法申请虚拟卡
     */
    CPS_ERROR_RESPONSE_INVALID_APPLY_CARD(75000001),
    /**
     * 响应非法 - 非法TOKEN PAN列表
     */
    CPS_ERROR_RESPONSE_INVALID_TOKEN_PAN_LIST(75000002),
    /**
     * 响应非法 - 非法虚拟卡信息
     */
    CPS_ERROR_RESPONSE_INVALID_CARD_INFO(75000003),
    /**
     * 响应非法 - 非法PAN
     */
    CPS_ERROR_RESPONSE_INVALID_PAN(75000004),
    /**
     * 响应非法 - 非法TOKEN PAN
     */
    CPS_ERROR_RESPONSE_INVALID_TOKEN_PAN(75000005),
    /**
     * 响应非法 - 非法密钥信息
     */
    CPS_ERROR_RESPONSE_INVALID_LUKS_INFO(75000006),
    /**
     * 响应非法 - 非法当前指的ATC
     */
    CPS_ERROR_RESPONSE_INVALID_CURRENT_ATC(75000007),
    /**
     * 响应非法 - 非法密钥数量
     */
    CPS_ERROR_RESPONSE_INVALID_LUK_COUNT(75000008),
    /**
     * 响应非法 - 非法二维码
     */
    CPS_ERROR_RESPONSE_INVALID_QR_CODE(75000009),
    /**
     * 响应不一致 - PAN与上送PAN不一致
     */
    CPS_ERROR_RESPONSE_PAN_NOT_EQUAL(75000010),
    /**
     * 响应不一致 - TOKEN PAN与上送PAN不一致
     */
    CPS_ERROR_RESPONSE_TOKEN_PAN_NOT_EQUAL(75000011),
    /**
     * CPS服务启动超时
     */
    CPS_ERROR_START_TIMEOUT(77000001),
    /**
     * 类别共享（CLA）不支持.
     */
    CPS_ERROR_CLA_NOT_SUPPORTED(77000002),
    /**
     * 取消该命令，该命令执行超时.
     */
    CPS_ERROR_TIME_OUT(77000003),
    /**
     * 指令不支持
     */
    CPS_ERROR_INS_NOT_SUPPORTED(77000004),
    /**
     * 运行错误
     */
    CPS_ERROR_RUNTIME_EXCEPTION(77000005),
    /**
     * 非法的输入P1P2
     */
    CPS_ERROR_WRONG_P1P2(77000006),
    /**
     * 没有对应的前置指令，如 没有之前的GPO就收到GENERATEAC
     */
    CPS_ERROR_NO_PRE_COMMAND(77000007),
    /**
     * 文件没找到
     */
    CPS_ERROR_FILE_NOT_FOUND(77000008),
    /**
     * 默认支付卡不存在
     */
    CPS_ERROR_DEFAULT_PAY_CARD_NOT_EXIST(77000009),
    /**
     * 最后数据的长度异常
     */
    CPS_ERROR_WRONG_LENGTH(77000010),
    /**
     * 异常的TLV数据
     */
    CPS_ERROR_WRONG_DATA(77000011),
    /**
     * TVR异常
     */
    CPS_ERROR_WRONG_TVR(77000012),
    /**
     * 网络不支持的交易类型
     */
    CPS_ERROR_NOT_SUPPORTED_TRADE_TYPE(77000013),
    /**
     * 终端不支持 qPboc , 应用程序需要判断是否走消费一行代码还是重新领取应用
     */
    CPS_ERROR_TERMINAL_NO_SUPPORT_QPBOC(77000014),
    /**
     * 终端不支持联机
     */
    CPS_ERROR_TERMINAL_NO_SUPPORT_ONLINE(77000015),
    /**
     * Like the pair above, these five have no doc comment and are matched the same way.
     * getInstance(77000020) returns CPS_ERROR_NEED_WAIT_SOME_TIME.
     */
    CPS_ERROR_NO_MATCH_CVM_METHOD(77000016),
    CPS_ERROR_TERMINAL_NO_SUPPORT_CVM(77000017),
    CPS_ERROR_TERMINAL_NO_SUPPORT_ARQC(77000018),
    CPS_ERROR_NO_SUPPORT_COUNTRY_OR_CURRENCY(77000019),
    CPS_ERROR_NEED_WAIT_SOME_TIME(77000020),
    /**
     * 快捷支付交易签名失败
     */
    CPS_ERROR_QUICKPAY_SIGNATURE(77000021),
    /**
     * 查找不到相关记录
     */
    CPS_ERROR_RECORD_NOT_FOUND(77000022),




    /**
     * 参数异常
     */
    CPS_ERROR_PARAM(80000001),
    /**
     * JSON解析错误
     */
    CPS_ERROR_JSON_PARSE_FAILURE(80000002),
    /**
     * 未知的接口
     */
    CPS_ERROR_UNKNOWN_HANDLE_FUNCTION(80000003),
    /**
     * 服务器报错
     */
    CPS_ERROR_SERVER_ERROR(80008000);
    /**
     * Stored as long so it compares directly with the long argument of getInstance. The
     * constructor widens from int, so each code must fit in an int; the largest here, 80008000,
     * does.
     */
    public final long val;
    CPSError(int code) {
        val = code;
    }

    /**
     * Values beyond int range are legal input and simply find no match. For example,
     * getInstance(70011000) returns CPS_ERROR_CARD_NOT_EXIST, while getInstance(12345) returns
     * CPS_ERROR_SERVER_ERROR.
     */
    public static CPSError getInstance(long code)
    {
        // values() returns a fresh copy of the constant array on each call, so every lookup
        // allocates and walks the constants one by one. Because codes are unique, the first match
        // is the only match.
        for (CPSError err : CPSError.values()) {
            // Matching is exact, with no range matching. A code next to a declared one, such as
            // 70011008, still falls back to the default.
            if (code == err.val)
                return err;
        }
        // Fallback for unmatched codes. 80008000 itself also maps here, so callers cannot tell an
        // unrecognised code from a real server error by the constant alone.
        return CPSError.CPS_ERROR_SERVER_ERROR;
    }
}
