package androidx.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import checks.NullChecks;

/**
 * Empty implementation of every lifecycle callback, so subclasses override only the ones they
 * need; each one still rejects a null activity.
 */
public abstract class d_2 implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        NullChecks.requireParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        NullChecks.requireParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        NullChecks.requireParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        NullChecks.requireParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        NullChecks.requireParameter(activity, "activity");
        NullChecks.requireParameter(outState, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        NullChecks.requireParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        NullChecks.requireParameter(activity, "activity");
    }
}
