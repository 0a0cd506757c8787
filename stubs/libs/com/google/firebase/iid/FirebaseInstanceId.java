/*
 * STAND-IN for Firebase Instance ID (com.google.firebase:firebase-iid), class FirebaseInstanceId.
 * Why: an instance id and its push token are issued by Google's server, which cannot be had here (the served
 * firebase-iid would also need a FirebaseApp configured for that server before getInstance() works).
 * What it does: gives the one process-wide instance; getInstanceId() answers with a failed Task (the real,
 * served play-services-tasks Task), the failure path the app's PushTokenListener already handles by checking
 * isSuccessful before reading the result.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class FirebaseInstanceId {

    private static FirebaseInstanceId instance;

    private FirebaseInstanceId() {
    }

    /** The single instance of this process. */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** Asks for this app instance's id and push token; with no server reachable the Task fails with an IOException. */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new IOException(
                "SERVICE_NOT_AVAILABLE: cannot fetch an instance id: no instance id server is reachable from this build"));
    }
}
