/*
 * Detects ANRs of the current process by watching a directory for a file named traces.txt and,
 * once a fresh trace is fully written, copying it into saveDir and reporting it through an
 * ANRCallback. FileObserver events drive the flow: a CREATE of traces.txt starts a new
 * TraceLogMonitor thread, and later events on that file stamp the monitor's volatile
 * lastEventTime. The thread polls the file every 250 ms. It stops when events have been quiet for
 * 650 ms, the size is steady and the last line holds "----- end ", or when 10 s pass with no
 * event. It then checks the trace's pid and timestamp before handing a copy to the callback.
 */
package com.talbera.blockmonitor.util;

import android.os.FileObserver;
import android.text.TextUtils;

import java.io.File;

/**
 * ANR监控，通过监听 系统 traces.txt
 *
 */
public class ANRTraceObserver extends FileObserver {
    /**
     * Target directory for copies; the saved path is formed by appending the file name directly
     * onto this string.
     */
    private String saveDir;
    /**
     * The traces.txt that the system writes into the watched directory.
     */
    private String traceFilePath;
    /**
     * May be null, in which case a validated trace is neither copied nor reported.
     */
    private ANRCallback callback;
    /**
     * Current polling thread; null until the first CREATE of traces.txt, and replaced on each
     * later CREATE.
     */
    private TraceLogMonitor monitor;

    /**
     * Interrupting a live monitor makes its current or next sleep throw, which ends that run
     * without handling the trace unless it has already left the polling loop, so normally only the
     * newest monitor reports.
     */
    private void startMonitor() {
        if (monitor == null) {
            monitor = new TraceLogMonitor(callback, saveDir, traceFilePath);
            monitor.start();
        } else {
            if (monitor.isAlive()) {
                monitor.interrupt();
            }
            // a thread can only be started once, so restart with a fresh monitor
            monitor = new TraceLogMonitor(callback, saveDir, traceFilePath);
            monitor.start();
        }
    }

    private void log(String msg) {
        ANRLogger.log("ANRTraceObserver", msg);
    }

    /**
     * Each call pushes lastEventTime forward, so the monitor waits at least 650 ms after the
     * latest event before reading the file. Before any CREATE there is no monitor and events are
     * only logged; the logged interval is the milliseconds since the previous stamp.
     */
    private void recordEventTime() {
        if (monitor != null) {
            long curTime = System.currentTimeMillis();
            log("interval=" + (curTime - monitor.lastEventTime));
            monitor.lastEventTime = curTime;
        }
    }

    @Override
    public void onEvent(int event, String path) {
        log("onEvent, event=" + event + ", path=" + path + ", thread=" + Thread.currentThread().getName());
        // For a watched directory the path is the name of the changed child, so this keeps only
        // events on traces.txt or any name ending with it.
        if (TextUtils.isEmpty(path) || !path.endsWith("traces.txt")) {
            return;
        }

        // OPEN and DELETE do not stamp the event time, so they neither delay the monitor nor count
        // as activity; every other named case does.
        switch (event) {
            case FileObserver.ACCESS:
                log("ANRTraceObserver: ACCESS");
                recordEventTime();
                break;
            case FileObserver.MODIFY:
                log("ANRTraceObserver: MODIFY");
                recordEventTime();
                break;
            case FileObserver.ATTRIB:
                log("ANRTraceObserver: ATTRIBUTE_CHANGED");
                recordEventTime();
                break;
            case FileObserver.CLOSE_WRITE:
                recordEventTime();
                log("ANRTraceObserver: CLOSE_WRITE");
                break;
            case FileObserver.OPEN:
                log("ANRTraceObserver: OPEN");
                break;
            case CREATE:
                log("ANRTraceObserver: CREATE");
                // The monitor is replaced before stamping so the stamp lands on the new thread
                // rather than the interrupted one.
                startMonitor();
                recordEventTime();
                break;
            case DELETE:
                log("ANRTraceObserver: DELETE");
                break;
            case CLOSE_NOWRITE:
                log("ANRTraceObserver: CLOSE_NO_WRITE");
                recordEventTime();
                break;
            default:
                log("ANRTraceObserver: OTHER BEHAVIOR");
                break;
        }
    }

    @Override
    public void stopWatching() {
        super.stopWatching();
        // A monitor still waiting in a sleep exits through its InterruptedException handler
        // without reporting.
        if (monitor != null && monitor.isAlive()) {
            monitor.interrupt();
        }
    }

    /**
     * Watches traceDir (the system's is /data/anr) for the traces.txt written on an ANR.
     */
    public ANRTraceObserver(String traceDir, String saveDir, ANRCallback callback) {
        super(new File(traceDir));
        // The monitor polls this exact path, while onEvent matches event names by suffix only.
        this.traceFilePath = new File(traceDir, "traces.txt").getPath();
        this.saveDir = saveDir;
        this.callback = callback;
    }

    private static class TraceLogMonitor extends Thread {
        private ANRCallback callback;
        private String saveDir;
        private String traceFilePath;
        /**
         * Written by the observer's event thread and read by the polling loop, hence volatile. It
         * starts at construction, so the 10 s limit runs from creation even if no event follows.
         */
        volatile long lastEventTime;

        TraceLogMonitor(ANRCallback callback, String saveDir, String traceFilePath) {
            this.traceFilePath = traceFilePath;
            this.callback = callback;
            lastEventTime = System.currentTimeMillis();
            this.saveDir = saveDir;
        }

        private void log(String msg) {
            ANRLogger.log("ANRTraceObserver", msg);
        }

        /**
         * Runs once per monitor after polling ends. The trace's own time string "yyyy-MM-dd
         * HH:mm:ss" becomes "yyyy-MM-dd_HH-mm-ss" by turning spaces into underscores and colons
         * into hyphens. That matches the fallback used when the field is null, and ".txt" is then
         * appended. The callback receives the saved path on a successful copy, otherwise null.
         */
        private void handleAnrLog(String filePath) {
            String[] anrInfo = validateAnrLog(filePath);
            if (anrInfo == null) {
                return;
            }

            if (callback == null) {
                return;
            }

            String fileName = anrInfo[1];
            if (fileName != null) {
                fileName = fileName.replace(" ", "_").replace(":", "-");
            } else {
                fileName = ANRInfoUtil.formatTime(System.currentTimeMillis(), "yyyy-MM-dd_HH-mm-ss");
            }

            if (!fileName.endsWith(".txt")) {
                fileName = fileName + ".txt";
            }
            log("fileName: " + fileName);

            if (ANRFileUtil.copyFile(filePath, saveDir, fileName)) {
                callback.onAnr(1, saveDir + fileName, null);
            } else {
                callback.onAnr(1, null, null);
            }
        }

        // Accepts only traces of this process written within the last 15 seconds.
        private String[] validateAnrLog(String filePath) {
            String[] anrInfo = ANRFileUtil.readAnrInfo(filePath);
            if (anrInfo == null) {
                return null;
            }

            log("anrInfo: " + anrInfo[0] + ", " + anrInfo[1]);

            int myPid = android.os.Process.myPid();
            log("myPid: " + myPid);

            int anrPid = ANRInfoUtil.parsePid(anrInfo[0]);
            log("anrPid: " + anrPid);
            if (myPid != anrPid) {
                return null;
            }

            // A parse failure returns -1. Example: a trace stamped at T passes when now is between
            // T and T+15 s; at T+20 s, or before T, it is rejected.
            long anrTime = ANRInfoUtil.parseTime(anrInfo[1], "yyyy-MM-dd HH:mm:ss");
            log("anrTime: " + anrTime);
            if (anrTime == -1) {
                return null;
            } else {
                long curTimeMs = System.currentTimeMillis();
                log("now: " + curTimeMs);
                if (curTimeMs < anrTime || (curTimeMs - anrTime) > 15 * 1000) {
                    log("log file time validate failed");
                    return null;
                }
            }

            return anrInfo;
        }

        @Override
        public void run() {
            super.run();
            try {
                // wait ANR log write to file
                Thread.sleep(2500);

                final long MAX_SLEEP_TIME = 10 * 1000;
                File traceFile = new File(traceFilePath);
                // Baseline size; each pass compares the current length with the length seen on the
                // previous pass.
                long lastFileSize = traceFile.length();

                while (true) {
                    long now = System.currentTimeMillis();
                    // Leaving by this limit also falls through to handleAnrLog, so a trace without
                    // the end marker is still validated and possibly copied.
                    if (now - lastEventTime >= MAX_SLEEP_TIME) {
                        log("traceWriteMonitor retried for MAX_SLEEP_TIME: " + MAX_SLEEP_TIME + ", break!");
                        break;
                    }

                    // Example: with the last event at 0 ms and this pass at 2500 ms, isTimeout is
                    // true. If the size matches the previous pass, the last line is read. An event
                    // at 2400 ms would instead send the loop back to sleep for 250 ms.
                    boolean isTimeout = (now - lastEventTime) >= 650;
                    boolean isChange = (traceFile.length() - lastFileSize) != 0;
                    log("wake up! timeout? " + isTimeout + ", traceWriteMonitor length changed? " + isChange);
                    lastFileSize = traceFile.length();

                    if (!isTimeout || isChange) {
                        log("traceWriteMonitor not ready, sleep...");
                        Thread.sleep(250);
                        continue;
                    }
                    String lastLatestLine = ANRFileUtil.readLastLines(traceFile, 1);
                    log("traceWriteMonitor last line: " + lastLatestLine);
                    // The trace counts as fully written only when its final line contains "-----
                    // end ".
                    if (!TextUtils.isEmpty(lastLatestLine) && lastLatestLine.contains("----- end ")) {
                        break;
                    }
                    Thread.sleep(250);
                }

                log("traceWriteMonitor finds anr log file ready!");
                handleAnrLog(traceFilePath);
            } catch (InterruptedException e) {
                // Interruption from startMonitor or stopWatching lands here and ends the thread
                // without reporting.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
