package com.talbera.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.talbera.network.okhttp.download.DownloadInfo;
import com.talbera.network.okhttp.download.db.dao.DownloadDaoImpl;
import com.talbera.network.okhttp.download.listener.DownProgressListener;
import com.talbera.network.okhttp.download.multitask.DownloadManager;
import com.talbera.network.util.FileUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Multi-task downloads, resumed from saved progress. */
@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private static final byte[] CONTENT = "0123456789abcdef".getBytes(StandardCharsets.UTF_8);

    private final MockWebServer server = new MockWebServer();
    private File dir;

    @Before
    public void setUp() throws Exception {
        server.start();
        // downloads from another origin than the base URL go through the progress-counting client
        new NetworkManager.Config().setContext(RuntimeEnvironment.getApplication())
                .setBaseUrl(server.url("/api/").toString()).setOkHttpClient(new OkHttpClient()).apply();
        dir = Files.createTempDirectory("download").toFile();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static class Events extends DownProgressListener {
        final List<String> names = new ArrayList<>();

        @Override
        public synchronized void onWait(DownloadInfo info) {
            names.add("wait");
        }

        @Override
        public synchronized void onStart(DownloadInfo info) {
            names.add("start");
        }

        @Override
        public synchronized void onProgress(DownloadInfo info) {
            if (!names.contains("progress")) {
                names.add("progress");
            }
        }
    }

    private DownloadInfo download(String name, String md5, Events events) {
        DownloadInfo info = new DownloadInfo(server.url("/files/" + name).toString(),
                new File(dir, name).getPath(), md5, "user1", events);
        DownloadInfo result = DownloadManager.getInstance().download(info)
                .timeout(10, TimeUnit.SECONDS).blockingFirst();
        assertEquals(info, result);
        return result;
    }

    @Test
    public void downloadsTheFileAndReportsProgress() throws Exception {
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(CONTENT)));
        Events events = new Events();

        DownloadInfo info = download("a.bin", "md5-a", events);

        RecordedRequest request = server.takeRequest();
        assertEquals("/files/a.bin", request.getPath());
        assertEquals("bytes=0-", request.getHeader("RANGE"));
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(info.getFileLocalPath()).toPath()));
        assertEquals(CONTENT.length, info.getDownloadedLength());
        assertEquals(CONTENT.length, info.getTotalLength());
        assertEquals(List.of("wait", "start", "progress"), events.names);
    }

    @Test
    public void resumesFromTheSavedOffset() throws Exception {
        File file = new File(dir, "b.bin");
        Files.write(file.toPath(), new byte[]{'0', '1', '2', '3', '4', '5'});
        DownloadInfo saved = new DownloadInfo(server.url("/files/b.bin").toString(), file.getPath(), "md5-b", "user1", null);
        saved.setTotalLength(CONTENT.length);
        saved.setDownloadedLength(6);
        DownloadDaoImpl.getInstance(RuntimeEnvironment.getApplication()).save(saved);
        server.enqueue(new MockResponse().setResponseCode(206)
                .setBody(new okio.Buffer().write(CONTENT, 6, CONTENT.length - 6)));

        DownloadInfo info = download("b.bin", "md5-b", new Events());

        assertEquals("bytes=6-", server.takeRequest().getHeader("RANGE"));
        assertArrayEquals(CONTENT, Files.readAllBytes(file.toPath()));
        assertEquals(CONTENT.length, info.getDownloadedLength());
    }

    @Test
    public void aCompleteFileWithItsMd5IsNotFetchedAgain() throws Exception {
        File file = new File(dir, "c.bin");
        Files.write(file.toPath(), CONTENT);

        download("c.bin", FileUtil.getFileMd5(file.getPath()), new Events());

        assertEquals(0, server.getRequestCount());
        assertTrue(file.exists());
    }
}
