/*
 * Upward events are sent after the activity's own callback, so observers see an activity that is
 * already created, started or resumed. Downward events are sent before it, so observers react
 * while the activity is still active. The plain hooks do nothing, so each transition dispatches
 * its event once.
 */
package androidx.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.compat.CompatHelper

/**
 * Stand-in for ReportFragment.LifecycleCallbacks (internal to lifecycle-runtime): on API 29 and
 * above, hands each activity its lifecycle events right after its own create, start and resume,
 * and right before its own pause, stop and destroy.
 */
class ReportFragmentLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * This is left empty because ON_CREATE is sent from onActivityPostCreated instead, after the
     * activity's own onCreate has run.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityPostCreated(activity: Activity, savedInstanceState: Bundle?) =
        CompatHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_CREATE)

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPostStarted(activity: Activity) =
        CompatHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_START)

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPostResumed(activity: Activity) =
        CompatHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_RESUME)

    /**
     * ON_PAUSE goes out before the activity's onPause, the mirror of the post-hooks used for the
     * upward events.
     */
    override fun onActivityPrePaused(activity: Activity) =
        CompatHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_PAUSE)

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityPreStopped(activity: Activity) =
        CompatHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_STOP)

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityPreDestroyed(activity: Activity) =
        CompatHelper.dispatchLifecycleEvent(activity, Lifecycle.Event.ON_DESTROY)

    override fun onActivityDestroyed(activity: Activity) {}
}
