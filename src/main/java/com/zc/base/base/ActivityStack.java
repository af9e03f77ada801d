/*
 * Process-wide list of the live activities. BaseActivity pushes itself in onCreate and removes
 * itself in onDestroy, so entries stay in creation order. The list has no locking, so calls must
 * come from the main thread, as activity callbacks do.
 */
package com.zc.base.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are alive, oldest first.
 */
public class ActivityStack {
    private static final ActivityStack INSTANCE = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public boolean containsActivity(Class<?> cls) {
        for (Activity activity : activities) {
            // Matches exact classes only: an instance of a subclass does not count for its parent
            // class.
            if (activity.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    public boolean isStackEmpty() {
        return activities.isEmpty();
    }

    public void exitApp() {
        // Iterates over a copy because finishing can lead to remove() on the live list. The clear
        // afterwards drops entries whose onDestroy has not run yet.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
