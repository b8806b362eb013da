package com.cydelor.youtushop.event;

/**
 * 网页加载完成，隐藏加载提示（EventBus 发出）
 */
public class HideLoadingEvent {
}
