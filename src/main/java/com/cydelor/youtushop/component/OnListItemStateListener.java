/*
 * Callback receiving an int position and an int state code.
 */
package com.cydelor.youtushop.component;

public interface OnListItemStateListener {

	public void handler(int position,int state);
	
}
