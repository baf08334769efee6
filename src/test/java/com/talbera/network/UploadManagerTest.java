package com.talbera.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.talbera.network.okhttp.upload.UploadFile;
import com.talbera.network.okhttp.upload.block.BlockUploadCallback;
import com.talbera.network.okhttp.upload.block.BlockUploadInfo;
import com.talbera.network.okhttp.upload.block.multitask.UploadExecutor;
import com.talbera.network.okhttp.upload.block.multitask.UploadManager;
import com.talbera.network.request.BlockPostFileRequest;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A file uploaded block by block; a block the server refuses is sent again. */
@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    private final MockWebServer server = new MockWebServer();
    /** The blocks as the server received them, in order. */
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            private boolean refused;

            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String body = request.getBody().readUtf8();
                String block = body.substring(body.indexOf("\r\n\r\n") + 4, body.indexOf("\r\n--", body.indexOf("\r\n\r\n")));
                received.add(block);
                // the block "4567" is refused the first time it arrives
                if (block.equals("4567") && !refused) {
                    refused = true;
                    return new MockResponse().setBody("retry");
                }
                return new MockResponse().setBody("ok");
            }
        });
        server.start();
        new NetworkManager.Config().setContext(RuntimeEnvironment.getApplication())
                .setBaseUrl(server.url("/").toString()).setOkHttpClient(new OkHttpClient()).apply();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void uploadsTheFileBlockByBlockAndRepeatsARefusedBlock() throws Exception {
        File file = File.createTempFile("upload", ".txt");
        Files.write(file.toPath(), "0123456789".getBytes(StandardCharsets.UTF_8));
        List<Integer> statuses = new ArrayList<>();
        BlockUploadCallback callback = new BlockUploadCallback() {
            @Override
            public int onHandleNextBlock(String response, Map<String, String> params, BlockUploadInfo uploadInfo) {
                return "ok".equals(response) ? ACTION_NEXT : ACTION_REPEAT;
            }

            @Override
            public void onProgress(BlockUploadInfo uploadInfo) {
            }

            @Override
            public void onUploadBlockStatus(BlockUploadInfo uploadInfo, int status) {
                statuses.add(status);
            }
        };
        BlockUploadInfo info = new BlockUploadInfo("task1", new UploadFile(file.getPath(), file.getPath()),
                "block", 4, false, callback);
        BlockPostFileRequest request = new BlockPostFileRequest(server.url("/").toString(), "upload/block",
                Collections.singletonMap("taskId", "task1"), info);

        AtomicReference<BlockUploadInfo> done = new AtomicReference<>();
        UploadManager.getInstance().upload(new UploadExecutor(request, info)).subscribe(done::set);
        long deadline = System.currentTimeMillis() + 10_000;
        while (done.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertEquals(info, done.get());
        assertEquals(List.of("0123", "4567", "4567", "89"), received);
        assertEquals(10, info.getUploadFile().getUploadedSize());
        assertEquals(8, statuses.size());
        assertEquals("/upload/block", server.takeRequest().getPath());
    }

    @Test
    public void aFileThatCannotBeReadFailsTheUploadAndSendsNoBlock() throws Exception {
        File file = new File(File.createTempFile("upload", ".dir").getParentFile(), "missing.txt");
        BlockUploadCallback callback = new BlockUploadCallback() {
            @Override
            public int onHandleNextBlock(String response, Map<String, String> params, BlockUploadInfo uploadInfo) {
                return ACTION_NEXT;
            }

            @Override
            public void onProgress(BlockUploadInfo uploadInfo) {
            }

            @Override
            public void onUploadBlockStatus(BlockUploadInfo uploadInfo, int status) {
            }
        };
        BlockUploadInfo info = new BlockUploadInfo("task2", new UploadFile(file.getPath(), file.getPath()),
                "block", 4, false, callback);
        BlockPostFileRequest request = new BlockPostFileRequest(server.url("/").toString(), "upload/block",
                Collections.singletonMap("taskId", "task2"), info);

        AtomicReference<BlockUploadInfo> done = new AtomicReference<>();
        AtomicReference<Throwable> failed = new AtomicReference<>();
        UploadManager.getInstance().upload(new UploadExecutor(request, info)).subscribe(done::set, failed::set);
        long deadline = System.currentTimeMillis() + 10_000;
        while (done.get() == null && failed.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        assertNull(done.get());
        assertNotNull(failed.get());
        assertEquals(List.of(), received);
    }
}
