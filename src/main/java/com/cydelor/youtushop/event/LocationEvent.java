/*
 * Carries only whether a location attempt succeeded or failed, for EventBus subscribers.
 */
package com.cydelor.youtushop.event;

/**
 * 定位结果（EventBus 发出）
 */
public class LocationEvent {

	public enum State {
		SUCCESS, FAIL
	}

	public State state;

	public LocationEvent(State state) {
		this.state = state;
	}
}
