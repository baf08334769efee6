package com.talbera.blockmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.FileObserver;

import com.talbera.blockmonitor.util.ANRInfoUtil;
import com.talbera.blockmonitor.util.ANRTraceObserver;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

/** A new trace of this process is copied to the save folder and reported. */
@RunWith(RobolectricTestRunner.class)
public class ANRTraceObserverTest {

    private static String trace(int pid, long timeMs) {
        String time = ANRInfoUtil.formatTime(timeMs, "yyyy-MM-dd HH:mm:ss");
        return "\n----- pid " + pid + " at " + time + " -----\nCmd line: com.talbera.app\n\"main\" prio=5 tid=1 Blocked\n----- end " + pid + " -----\n";
    }

    private static String observe(int tracePid, long traceTime, long waitMs) throws Exception {
        ShadowProcess.setPid(4321);
        File traceDir = Files.createTempDirectory("anr").toFile();
        File saveDir = Files.createTempDirectory("saved").toFile();
        BlockingQueue<String> reported = new ArrayBlockingQueue<>(1);
        ANRTraceObserver observer = new ANRTraceObserver(traceDir.getPath(), saveDir.getPath() + "/",
                (type, path, error) -> reported.add(String.valueOf(path)));
        Files.write(new File(traceDir, "traces.txt").toPath(), trace(tracePid, traceTime).getBytes(StandardCharsets.UTF_8));
        observer.onEvent(FileObserver.CREATE, "traces.txt");
        String path = reported.poll(waitMs, TimeUnit.MILLISECONDS);
        observer.stopWatching();
        return path;
    }

    @Test
    public void aNewTraceOfThisProcessIsSavedAndReported() throws Exception {
        long now = System.currentTimeMillis();
        String path = observe(4321, now, 8000);

        assertTrue(path, path.endsWith(ANRInfoUtil.formatTime(now, "yyyy-MM-dd_HH-mm-ss") + ".txt"));
        assertTrue(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).contains("----- end 4321 -----"));
    }

    @Test
    public void tracesOfOtherProcessesOrOldTracesAreIgnored() throws Exception {
        // the monitor decides about 3.2 s after the trace is created
        assertEquals(null, observe(99, System.currentTimeMillis(), 4500));
        assertEquals(null, observe(4321, System.currentTimeMillis() - 60_000, 4500));
    }
}
