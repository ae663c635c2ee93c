/*
 * Tracks live activities by hooking the application's lifecycle callbacks. onActivityCreated
 * appends and onActivityDestroyed removes, so the list holds created, not yet destroyed activities
 * in creation order. The static check and the bulk finish both read that one list, which is filled
 * only after init has registered the callbacks.
 */
package com.lorvonia.mohasomnanglite.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Keeps the created activities in creation order, so that screens can close several at once.
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Unregistering the earlier application first keeps callbacks from being registered twice,
        // which would add each activity twice.
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
        }
        activities.clear();
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Whether an activity other than those of the given simple class name is still open.
     */
    public static boolean isHasOtherActivity(String simpleName) {
        // Returns on the first activity whose simple name differs; an empty list, or one holding
        // only that class, gives false.
        for (Activity activity : INSTANCE.activities) {
            if (!activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open activity except those of the given classes.
     */
    public void finishAllActivities(Class<?>... keep) {
        // Classes are matched exactly, so a subclass of a kept class is still finished.
        List<Class<?>> kept = Arrays.asList(keep);
        // Loops over a copy, so removals from the live list while finishing cannot disturb the
        // loop; activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!kept.contains(activity.getClass()) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
