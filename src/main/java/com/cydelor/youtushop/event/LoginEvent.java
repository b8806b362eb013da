package com.cydelor.youtushop.event;

/**
 * 已登录（EventBus 的粘性事件）
 */
public class LoginEvent {
}
