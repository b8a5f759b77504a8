// Stand-in for the Google datatransport runtime's receiver: only the static field that the app's
// task dispatcher (app.task.ObserverNotifier) reads in its library branch.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Unlike datatransport's receiver, which extends BroadcastReceiver, this is a plain class with one
 * static int.
 */
public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
