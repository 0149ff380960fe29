/*
 * Stand-in for Fast Android Networking (com.androidnetworking), which no registry here serves:
 * only the members this app calls, written for this project. It does real HTTP through okhttp3
 * and hands the response back on the main thread.
 */
package com.androidnetworking.error;

public class ANError extends Exception {
    /** errorCode: the HTTP status of a failed response, or 0 when no response came. */
    public ANError(int errorCode, Throwable cause) {
        super("error " + errorCode, cause);
    }
}
