/*
 * Process-wide registry of open activities: pushComponent drops finishing ones before adding, and
 * popAllComponent finishes every tracked activity, then empties the list.
 */
package com.cydelor.youtushop.component;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 打开的界面，可一起关闭
 */
public class ComponentsManager {

	private static ComponentsManager manager = new ComponentsManager();

	private List<Activity> components = new ArrayList<Activity>();

	public static ComponentsManager getComponentManager() {
		return manager;
	}

	public void pushComponent(Activity activity) {
		Iterator<Activity> iterator = components.iterator();
		while (iterator.hasNext()) {
			if (iterator.next().isFinishing()) {
				// Iterator.remove avoids a ConcurrentModificationException while pruning.
				iterator.remove();
			}
		}
		components.add(activity);
	}

	/** 关闭所有界面 */
	public void popAllComponent() {
		for (Activity activity : components) {
			activity.finish();
		}
		// Cleared after the loop, since removing inside a for-each would throw.
		components.clear();
	}
}
