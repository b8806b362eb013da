/*
 * Tells EventBus subscribers which bottom tab index to switch to.
 */
package com.cydelor.youtushop.event;

/**
 * 切换主界面的底部标签（EventBus 发出），position 为标签的位置
 */
public class SwitchTabEvent {

	public int position;

	public SwitchTabEvent(int position) {
		this.position = position;
	}
}
