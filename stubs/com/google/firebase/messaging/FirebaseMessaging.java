/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, not
 * served by Maven Central). There is no messaging server, so the token task fails at once and the
 * caller's failure path runs.
 */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public Task<String> getToken() {
        return new FailedTask(new IOException("SERVICE_NOT_AVAILABLE: no messaging server"));
    }

    private static class FailedTask extends Task<String> {
        private final Exception mException;

        FailedTask(Exception exception) {
            mException = exception;
        }

        @Override
        public boolean isSuccessful() {
            return false;
        }

        @Override
        public String getResult() {
            throw new IllegalStateException(mException);
        }

        @Override
        public Exception getException() {
            return mException;
        }

        @Override
        public Task<String> addOnCompleteListener(OnCompleteListener<String> listener) {
            listener.onComplete(this);
            return this;
        }
    }
}
