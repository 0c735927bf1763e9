// Stand-in for Firebase's ComponentContainer.
package com.google.firebase.components;

public interface ComponentContainer {
    Object get(Qualified key);
}
