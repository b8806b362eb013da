package com.melnerio.vcard;

/**
 * Implementers receive four callbacks. The two onVCard overloads differ only in the enum type of
 * their second argument, so a call that passes a bare null there will not compile without a cast.
 */
public interface CPSAppInterface {

	/**
	 * 
	 * events definition of vcard client application
	 * 
	 */
	public enum CPSClientEvent {
		/**
		 * The trailing numbers equal ordinal(). Adding a constant anywhere other than after
		 * CPSC_EVENT_QUICKPAY shifts every later ordinal and makes these numbers wrong.
		 */
		CPSC_EVENT_INITIALIZATION, // 0
		CPSC_EVENT_REGISTRATION, // 1
		CPSC_EVENT_RESET, // 2
		CPSC_EVENT_STARTING, // 3
		CPSC_EVENT_STOPPING, // 4
		CPSC_EVENT_REVOKED, // 5
		CPSC_EVENT_ADD_CARD, // 6
		CPSC_EVENT_DEFAULT_CARD, // 7
		CPSC_EVENT_SYNCHRONIZATION, // 8
		CPSC_EVENT_SENT_CODE_4_REAPPLY, // 9
		CPSC_EVENT_REAPPLY_CARDS, // 10
		CPSC_EVENT_SENT_CODE_4_UNION_APPLY, // 11
		CPSC_EVENT_QUICKPAY, // 12
	};

	/**
	 * operations definition of vcard client application
	 */
	public enum CPSClientOperation {
		/**
		 * These constants are unnumbered, but ordinal() still follows declaration order, so
		 * reordering them changes it.
		 */
		CPSC_OPERATION_LICENSE_ABOUT_TO_EXPIRE,
		CPSC_OPERATION_SYNCHRONIZATION,
		CPSC_OPERATION_REFRESH_CLIENT_CERT,
		CPSC_OPERATION_REFRESH_SECURITY_KEYS,
		CPSC_OPERATION_UPLOAD_CLIENT_INFO,
	};

	/**
	 * events definitions of vcard
	 */
	public enum CPSVCardEvent {
		/**
		 * As with CPSClientEvent, the trailing numbers equal ordinal(), so new constants belong
		 * after CPSVC_CARD_EVENT_CONFIRM_PAY_ORDER.
		 */
		CPSVC_CARD_EVENT_ADD, // 0
		CPSVC_CARD_EVENT_SET_DEFAULT, // 1
		CPSVC_CARD_EVENT_SEND_VERIFY_CODE, // 2
		CPSVC_CARD_EVENT_ACTIVATION, // 3
		CPSVC_CARD_EVENT_CHANGE_PIN, // 4
		CPSVC_CARD_EVENT_RESET_PIN, // 5
		CPSVC_CARD_EVENT_REVOKE, // 6
		CPSVC_CARD_EVENT_REMOVE, // 7
		CPSVC_CARD_EVENT_GENERATE_PAY_CODE, // 8
		CPSVC_CARD_EVENT_CONFIRM_PAY_CODE, // 9
		CPSVC_CARD_EVENT_CONFIRM_PAY_TRADE, // 10
		CPSVC_CARD_EVENT_KEYBOARD, // 11
		CPSVC_CARD_EVENT_CONFIRM_PAY_ORDER, // 12
	};

	/**
	 * operations definitions of vcard
	 */
	public enum CPSVCardOperation {
		CPSVC_OPERATION_DOWNLOAD_CERTS,
		CPSVC_OPERATION_CONSUMED_CERT_NOTIFY,
		CPSVC_OPERATION_RESUME,
		CPSVC_OPERATION_SUSPENDED,
		CPSVC_OPERATION_REVOKED,
	};

	/**
	 * event process function for client application at background
	 * @param pEvent event type at background
	 * @param op event error code at background
	 * @param sValue any string data
	 */
	public void onClientEvent(CPSClientEvent pEvent, CPSError op, String sValue);

	/**
	 * operation process function for client application at background
	 * @param op operation type at background
	 * @param err operation error code at background
	 * @param sValue any string data
	 */
	public void onClientOperation(CPSClientOperation op, CPSError err, String sValue);

	/**
	 * event process function for vcard application at background
	 * @param oCard a vcard instance
	 * @param pEvent event type at background
	 * @param err event error code at background
	 * @param sValue any string data
	 */
	public void onVCard(CPSVCard oCard, CPSAppInterface.CPSVCardEvent pEvent, CPSError err, String sValue);

	/**
	 * operation process function for vcard application at background
	 * @param oCard a vcard instance
	 * @param op operation type at background
	 * @param err operation error code at background
	 * @param sValue any string data
	 */
	public void onVCard(CPSVCard oCard, CPSAppInterface.CPSVCardOperation op, CPSError err, String sValue);
};
