/*
 * STAND-IN for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), class FirebaseMessagingService.
 * Why: the messaging server that pushes messages to this service cannot be had here (see FirebaseMessaging).
 * What it does: a plain android.app.Service for subclasses to override onMessageReceived/onNewToken (both do
 * nothing here). It is not bindable (onBind returns null). An Intent started on it with the action
 * com.google.firebase.MESSAGING_EVENT is turned into a RemoteMessage from its extras and handed to
 * onMessageReceived on a worker thread (so subclasses may block there, as they may with the real service);
 * the action com.google.firebase.NEW_TOKEN hands the extra "token" to onNewToken the same way.
 * Nothing sends such Intents here unless a test or the app itself does.
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {

    static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";
    static final String ACTION_NEW_TOKEN = "com.google.firebase.NEW_TOKEN";
    static final String EXTRA_TOKEN = "token";

    private ExecutorService worker;

    public FirebaseMessagingService() {
    }

    /** Called on a worker thread for each delivered message. Does nothing unless overridden. */
    public void onMessageReceived(RemoteMessage message) {
    }

    /** Called on a worker thread when a new registration token is handed to the service. Does nothing unless overridden. */
    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, final int startId) {
        final String action = intent == null ? null : intent.getAction();
        if (!ACTION_MESSAGING_EVENT.equals(action) && !ACTION_NEW_TOKEN.equals(action)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        synchronized (this) {
            if (worker == null) {
                worker = Executors.newSingleThreadExecutor();
            }
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ACTION_MESSAGING_EVENT.equals(action)) {
                        onMessageReceived(new RemoteMessage(intent.getExtras()));
                    } else {
                        String token = intent.getStringExtra(EXTRA_TOKEN);
                        if (token != null) {
                            onNewToken(token);
                        }
                    }
                } finally {
                    stopSelf(startId);
                }
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        synchronized (this) {
            if (worker != null) {
                worker.shutdown();
                worker = null;
            }
        }
        super.onDestroy();
    }
}
