/*
 * STAND-IN for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), class FirebaseMessaging.
 * Why: push messaging needs Google's messaging server (and a FirebaseApp configured for it), and that server
 * cannot be had here; the registry refuses firebase-messaging 23.x/21.x and serves only 22.0.0, whose calls
 * would all end at that server anyway.
 * What it does: gives the one process-wide instance; getToken() and subscribeToTopic() answer with a failed
 * Task (the real, served play-services-tasks Task), which is the failure path the app's completion listeners
 * already handle (they check isSuccessful before reading the result). A topic name that is not valid fails
 * with IllegalArgumentException inside the Task, a valid one with an IOException saying no server is reachable.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;
import java.util.regex.Pattern;

public class FirebaseMessaging {

    /** Topic names as the messaging service accepts them (an optional "/topics/" prefix is dropped). */
    private static final Pattern TOPIC_NAME = Pattern.compile("[a-zA-Z0-9-_.~%]{1,900}");
    private static final String TOPICS_PREFIX = "/topics/";

    private static FirebaseMessaging instance;

    private FirebaseMessaging() {
    }

    /** The single instance of this process. */
    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /**
     * Asks for this device's registration token. There is no messaging server here, so the Task always
     * fails with an IOException; callers must check {@code isSuccessful()} before {@code getResult()}.
     */
    public Task<String> getToken() {
        return Tasks.forException(noServer("fetch a registration token"));
    }

    /**
     * Subscribes this device to a topic. The name is checked first; with no messaging server the
     * subscription itself cannot be made, so the Task fails either way.
     */
    public Task<Void> subscribeToTopic(String topic) {
        String name = topic;
        if (name != null && name.startsWith(TOPICS_PREFIX)) {
            name = name.substring(TOPICS_PREFIX.length());
        }
        if (name == null || !TOPIC_NAME.matcher(name).matches()) {
            return Tasks.forException(new IllegalArgumentException(
                    "Invalid topic name: " + topic + " does not match " + TOPIC_NAME.pattern()));
        }
        return Tasks.forException(noServer("subscribe to topic " + name));
    }

    private static IOException noServer(String what) {
        return new IOException("SERVICE_NOT_AVAILABLE: cannot " + what
                + ": no push messaging server is reachable from this build");
    }
}
