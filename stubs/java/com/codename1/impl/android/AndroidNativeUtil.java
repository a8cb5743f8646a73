/*
 * Stand-in for the native utilities of Codename One's Android port, which can't be built here
 * (see AndroidImplementation): only the lifecycle listener list that CIPCStub adds to and removes from.
 */
package com.codename1.impl.android;

import java.util.ArrayList;
import java.util.List;

public class AndroidNativeUtil {
    private static final List<LifecycleListener> lifecycleListeners = new ArrayList<LifecycleListener>();

    public static void addLifecycleListener(LifecycleListener l) {
        lifecycleListeners.add(l);
    }

    public static void removeLifecycleListener(LifecycleListener l) {
        lifecycleListeners.remove(l);
    }
}
