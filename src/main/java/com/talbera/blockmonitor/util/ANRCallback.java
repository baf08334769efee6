package com.talbera.blockmonitor.util;

import com.talbera.blockmonitor.ANRError;

/**
 * Told of an ANR of this process: its kind, the saved trace file (null when it could not be saved)
 * and the error, where there is one.
 */
public interface ANRCallback {

    void onAnr(int type, String logFilePath, ANRError error);
}
