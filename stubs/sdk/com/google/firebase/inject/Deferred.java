// Stand-in for Firebase components' Deferred (firebase-components is not on the class path).
package com.google.firebase.inject;

public interface Deferred<T> {
    interface DeferredHandler<T> {
        void handle(Provider<T> provider);
    }
}
