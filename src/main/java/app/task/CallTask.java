/*
 * Runs one of three actions chosen by kind. With kind 0 it tells every still-reachable connection
 * listener that the connection dropped. With 1 it stops and releases the shared
 * LoadingUtil.mediaPlayer. Any other value calls j3_2.s().
 */
package app.task;

import com.cb.rtm.im.MessageObserver;
import com.inmobi.media.j3_2;

import java.lang.ref.WeakReference;
import java.util.List;

import listener.ConnectionListener;
import loading.LoadingUtil;

public final class CallTask implements Runnable {

  public CallTask(int kind) {
    this.kind = kind;
  }

  public final int kind;

  @Override
  public void run() {
      switch (this.kind) {
          case 0: {
              // The listener list is locked for the whole loop, and references whose listener has
              // been collected are skipped.
              synchronized (MessageObserver.getConnectionListeners()) {
                  for (WeakReference ref : (List<WeakReference>) MessageObserver.getConnectionListeners()) {
                      ConnectionListener listener = (ConnectionListener) ref.get();
                      if (listener != null) {
                          listener.onDisconnected();
                      }
                  }

                  return;
              }
          }
          case 1: {
              try {
                  // Only a player that is playing is stopped, released and cleared; any exception
                  // is swallowed, and a failure before the last step leaves the field set.
                  if (LoadingUtil.mediaPlayer != null && LoadingUtil.mediaPlayer.isPlaying()) {
                      LoadingUtil.mediaPlayer.stop();
                      LoadingUtil.mediaPlayer.release();
                      LoadingUtil.mediaPlayer = null;
                  }
              } catch (Exception ignored) {
              }
              break;
          }
          default:
              j3_2.s();
      }
  }

}
