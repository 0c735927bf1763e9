// Stand-in for Firebase's Provider of an executor.
package com.google.firebase.inject;

public interface Provider {
    Object get();
}
