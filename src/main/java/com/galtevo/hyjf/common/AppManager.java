/*
 * Process-wide singleton that records open activities in a stack, so they can be finished one at a
 * time or all at once.
 */
package com.galtevo.hyjf.common;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理
 */
public class AppManager {
    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * The synchronized lazy check guarantees a single instance even when the first calls race.
     */
    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Nothing prevents the same activity from being added twice.
        activityStack.add(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removes only the first matching entry, then finishes the activity unless it is
            // already finishing.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    // 退出应用：结束所有 Activity
    public void AppExit(Context context) {
        // Loops over a snapshot so the stack can change without disturbing the loop. Activities
        // already finishing are skipped, and the stack is emptied afterwards.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
