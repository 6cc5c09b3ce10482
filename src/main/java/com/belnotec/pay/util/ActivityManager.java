/*
 * Lazily created singleton holding a stack of live activities. Screens push themselves when
 * created and are popped and finished through removeActivity, which the home and finish-all loops
 * call from the top down.
 */
package com.belnotec.pay.util;

import android.app.Activity;

import com.belnotec.pay.activity.NewMainActivity;

import java.util.Stack;

/**
 * Keeps the app's open activities (BaseActivity adds each one) as a stack.
 */
public class ActivityManager {
	private static ActivityManager instance;
	/**
	 * The newest activity is on top, so lastElement is the one in front.
	 */
	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Takes the activity off the stack and finishes it (BaseActivity's back key comes here).
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			// finish runs even when the activity was not on the stack.
			activity.finish();
		}
	}

	/**
	 * Finishes every activity above the home screen: NewMainActivity after login (the login
	 * screen stays under it), else the first one on the stack.
	 */
	public void goHomeActivity() {
		// size > 1 always keeps the bottom activity. For example, with the stack [Login, Main, A,
		// B], B and then A are removed, and the loop stops at Main.
		while (activityStack.size() > 1 && !(activityStack.lastElement() instanceof NewMainActivity)) {
			removeActivity(activityStack.lastElement());
		}
	}

	public void finishAllActivity() {
		// Finishes from the top down until the stack is empty.
		while (!activityStack.isEmpty()) {
			removeActivity(activityStack.lastElement());
		}
	}
}
