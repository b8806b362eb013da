package com.cydelor.youtushop.newhttp.bean;

/** 服务器返回值，datas 为文字（成功提示、规则等） */
public class NormalBean extends BaseParseData<String> {
}
