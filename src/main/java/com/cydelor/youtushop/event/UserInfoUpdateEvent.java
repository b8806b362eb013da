package com.cydelor.youtushop.event;

/**
 * 个人资料已修改（EventBus 事件）
 */
public class UserInfoUpdateEvent {
}
