/*
 * STAND-IN for Firebase Instance ID (com.google.firebase:firebase-iid), interface InstanceIdResult.
 * Why: see FirebaseInstanceId (the issuing server cannot be had here).
 * What it does: the shape of a successful instance id answer: the id and its push token.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    /** The instance id. */
    String getId();

    /** The push token issued for this instance. */
    String getToken();
}
