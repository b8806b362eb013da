/*
 * Shared key names for putting and reading extras on Intents between screens.
 */
package com.cydelor.youtushop.newutil;

public class IntentAction {
	 
	public static final String INTENT_DATA = "INTENT_DATA";
	public static final String INTENT_STRING = "INTENT_STRING";
	public static final String INTENT_BUNDLE = "INTENT_BUNDLE";
	
	public static final String INTENT_ID= "INTENT_ID";
}
