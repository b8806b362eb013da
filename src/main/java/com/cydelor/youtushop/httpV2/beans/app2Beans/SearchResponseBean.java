package com.cydelor.youtushop.httpV2.beans.app2Beans;

/**
 * 门店搜索的结果：与门店列表的一项相同（门店及其与当前位置的距离，米）
 */
public class SearchResponseBean extends StoreListItemResponse {
}
