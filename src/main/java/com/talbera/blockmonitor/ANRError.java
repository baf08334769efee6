package com.talbera.blockmonitor;

/**
 * An application-not-responding event, reported as an error.
 */
public class ANRError extends Error {

    public ANRError(String message) {
        super(message);
    }
}
