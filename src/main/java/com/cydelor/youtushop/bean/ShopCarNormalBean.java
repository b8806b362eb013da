/*
 * Declares an empty class with no fields, methods or state.
 */
package com.cydelor.youtushop.bean;

public class ShopCarNormalBean {
	
}
