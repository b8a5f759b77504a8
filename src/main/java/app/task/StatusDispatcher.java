/*
 * Carries one of two payloads, and the constructor used sets kind to pick which. Kind 0 holds a
 * ChatMessage with an error code and text, and reports the message's send status to every
 * registered SendStatusListener. Kind 1 holds a j1_2, an n9_2 and a code and passes them to
 * j1_2.a. Because message and extra are plain Objects cast in run, kind must match the constructor
 * that filled them.
 */
package app.task;

import com.cb.rtm.im.MessageObserver;
import com.cb.rtm.im.entity.Status;
import com.inmobi.media.j1_2;
import com.inmobi.media.n9_2;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import immessage.ChatMessage;
import listener.SendStatusListener;

public final class StatusDispatcher implements Runnable {

    public final Object message;

    /**
     * The code and extra text are used only when the message's status is the third constant, where
     * they reach onSendFailure.
     */
    public StatusDispatcher(int code, String extra, ChatMessage chatMessage) {
        this.kind = 0;
        this.message = chatMessage;
        this.code = code;
        this.extra = extra;
    }

    public StatusDispatcher(j1_2 owner, n9_2 payload, int code) {
        kind = 1;
        message = owner;
        extra = payload;
        this.code = code;
    }

    public final int code;
    public final Object extra;

  public final int kind;

  @Override
  public void run() {
      switch (this.kind) {
          case 0: {
              ChatMessage message = (ChatMessage) this.message;
              int errorCode = this.code;
              String errorMessage = (String) this.extra;
              synchronized (MessageObserver.getSendStatusListeners()) {
                  Iterator weakReferenceIterator = MessageObserver.getSendStatusListeners().iterator();
                  while (weakReferenceIterator.hasNext()) {
                      WeakReference listenerRef = (WeakReference) weakReferenceIterator.next();
                      // The status is read again for each listener in the loop.
                      Status status = message.status;
                      int mapped;
                      // A null status maps to -1, which matches no branch, so no listener is
                      // called.
                      if (status == null) {
                          mapped = -1;
                      } else {
                          mapped = status.ordinal() + 1; // SENDING 1, SUCCESS 2, FAILED 3
                      }

                      // For example, a status with ordinal 2 maps to 3 and calls onSendFailure
                      // with the stored code and text; ordinal 0 maps to 1 and calls onSending.
                      if (mapped != 1) {
                          if (mapped == 2) {
                              SendStatusListener listener = (SendStatusListener) listenerRef.get();
                              if (listener != null) {
                                  listener.onSendSuccess(message);
                              }
                          } else if (mapped == 3) {
                              SendStatusListener listener = (SendStatusListener) listenerRef.get();
                              if (listener != null) {
                                  listener.onSendFailure(errorCode, errorMessage, message);
                              }
                          }
                      } else {
                          SendStatusListener listener = (SendStatusListener) listenerRef.get();
                          if (listener != null) {
                              listener.onSending(message);
                          }
                      }
                  }

                  return;
              }
          }
          default:
              j1_2.a((j1_2) this.message, (n9_2) this.extra, this.code);
      }

  }
}
