/*
 * Fixes BaseParseData's generic payload type to ShopcartNumberBean, adding no members of its own.
 */
package com.cydelor.youtushop.http.parsebean;

import com.cydelor.youtushop.http.bean.ShopcartNumberBean;

public class ParseShopcartNumberBean extends BaseParseData<ShopcartNumberBean> {

}
