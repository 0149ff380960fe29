/*
 * Stand-in for com.google.android.gms.tasks.Task of Google Play services (not served by Maven
 * Central): the result of an asynchronous call, with only the members the app calls.
 */
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /** Runs the listener once the task is complete (at once when it already is). */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
