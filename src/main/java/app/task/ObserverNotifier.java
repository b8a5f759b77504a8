/*
 * Runs one of two actions chosen by kind. With kind 0 it calls onConnected on every connection
 * listener whose weak reference is still set, holding the list's lock while it does. Any other
 * kind only reads AlarmManagerSchedulerBroadcastReceiver.a and discards the value.
 */
package app.task;

import com.cb.rtm.im.MessageObserver;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

import java.lang.ref.WeakReference;
import java.util.List;

import listener.ConnectionListener;

public final class ObserverNotifier implements Runnable {

  public ObserverNotifier(int kind) {
    this.kind = kind;
  }

  public final int kind;

  @Override
  public void run() {
      switch (this.kind) {
          case 0: {
              synchronized (MessageObserver.getConnectionListeners()) {
                  for (WeakReference ref : (List<WeakReference>) MessageObserver.getConnectionListeners()) {
                      ConnectionListener listener = (ConnectionListener) ref.get();
                      if (listener != null) {
                          listener.onConnected();
                      }
                  }

                  return;
              }
          }
          default:
              int ignored = AlarmManagerSchedulerBroadcastReceiver.a;
              return;
      }

  }
}
