/*
 * Holds the status code each order tab sends, indexed in tab order, which is not numeric order.
 */
package com.cydelor.youtushop.fragment;

/**
 * 订单列表页；orderTypeArray 为各分类的订单状态：全部、待付款、待发货、待收货、待自提、已完成、已取消、退换货
 * （与 OrderDetailActivity 的状态码一致）
 */
public class OrderFragment extends BaseFragment {

	public static final String[] orderTypeArray = { "", "10", "20", "30", "25", "40", "0", "50" };
}
