/*
 * Stand-in for the activity base class of Codename One's Android port, which can't be built
 * here (see AndroidImplementation), with only the members CIPCStub uses. Billing answers unpaid: there is no store, so
 * nothing is bought and no product is consumed.
 */
package com.codename1.impl.android;

import android.app.Activity;

public abstract class CodenameOneActivity extends Activity {
    private boolean waitingForResult;
    private boolean waitingForPermissionResult;

    protected abstract Object getApp();

    public boolean isConsumable(String sku) {
        return false;
    }

    public String getBase64EncodedPublicKey() {
        return null;
    }

    public boolean isWaitingForResult() {
        return waitingForResult;
    }

    public void setWaitingForResult(boolean waitingForResult) {
        this.waitingForResult = waitingForResult;
    }

    public boolean isWaitingForPermissionResult() {
        return waitingForPermissionResult;
    }

    public void setWaitingForPermissionResult(boolean waitingForPermissionResult) {
        this.waitingForPermissionResult = waitingForPermissionResult;
    }

    /**
     * This stand-in starts no activity for a result, so there is no result to hand on.
     */
    public void fireIntentResult() {
    }
}
