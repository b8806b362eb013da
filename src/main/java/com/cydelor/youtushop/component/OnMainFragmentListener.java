/*
 * Callback whose order method receives a single int type code.
 */
package com.cydelor.youtushop.component;

public interface OnMainFragmentListener {

	public void order(int type);
	
}
