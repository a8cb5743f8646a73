/*
 * Stand-in for the listener type of Codename One's Android port, which can't be built here
 * (see AndroidImplementation). CIPCStub only registers and removes listeners of this type (GoogleImpl is one).
 */
package com.codename1.impl.android;

public interface LifecycleListener {
}
