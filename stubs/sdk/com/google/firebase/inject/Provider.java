// Stand-in for Firebase components' Provider (firebase-components is not on the class path).
package com.google.firebase.inject;

public interface Provider<T> {
    T get();
}
