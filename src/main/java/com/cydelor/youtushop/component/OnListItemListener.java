/*
 * Callback receiving one int result code, such as HandleOrder.COMPLETE.
 */
package com.cydelor.youtushop.component;

public interface OnListItemListener {

	public void handler(int type);
	
}
