/*
 * Stand-in for the Google sign-in of Codename One's Android port, which can't be built here
 * (see AndroidImplementation). init() makes GoogleConnect.getInstance() return one, so CIPCStub can register it as a
 * lifecycle listener; it signs in through GoogleConnect's own web flow.
 */
package com.codename1.social;

import com.codename1.impl.android.LifecycleListener;

public class GoogleImpl extends GoogleConnect implements LifecycleListener {
    public static void init() {
        GoogleConnect.setImplClass(GoogleImpl.class);
    }
}
