/*
 * Tracks opened screens in one static stack reached through a lazily created singleton.
 * addActivity puts a screen on top, and the finish methods remove entries and call finish on any
 * not already finishing. getAppManager must run before the instance methods, since it is what
 * creates the stack.
 */
package com.obdetec.project.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the screens the app has opened, so that they can be closed by instance, by class or
 * all at once. Screens do not leave it when they finish, so finished entries are skipped.
 */
public class AppManager {

    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        // Removing first keeps each screen in the stack at most once and moves a re-added screen
        // to the top.
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public synchronized void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        activityStack.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public synchronized void finishActivity(Class<?> cls) {
        // Matches are collected first and finished in a second loop, because finishActivity
        // removes from the stack, and removing while iterating over it would throw
        // ConcurrentModificationException.
        List<Activity> found = new ArrayList<>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                found.add(activity);
            }
        }
        for (Activity activity : found) {
            finishActivity(activity);
        }
    }

    public synchronized void finishAllActivity() {
        Iterator<Activity> it = new ArrayList<>(activityStack).iterator();
        activityStack.clear();
        while (it.hasNext()) {
            Activity activity = it.next();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
