package com.talbera.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.talbera.network.retrofit.service.RetrofitService;
import com.talbera.network.retrofit.service.ServiceProvider;

import java.util.Collections;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The client configured through NetworkManager.Config runs requests and keeps their cookies. */
@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    private final MockWebServer server = new MockWebServer();
    private String baseUrl;

    @Before
    public void setUp() throws Exception {
        server.start();
        baseUrl = server.url("/").toString();
        configure();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void configure() {
        new NetworkManager.Config().setContext(RuntimeEnvironment.getApplication())
                .setBaseUrl(baseUrl).setOkHttpClient(new OkHttpClient()).apply();
    }

    private String post(String path) {
        RetrofitService service = ServiceProvider.getInstance().getService(baseUrl);
        return service.upload(path, Collections.singletonMap("name",
                RequestBody.create("value", MediaType.parse("text/plain")))).blockingFirst();
    }

    @Test
    public void requestsRunThroughTheSharedClientAndKeepPersistentCookies() throws Exception {
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "sid=abc; Max-Age=3600; Path=/").setBody("first"));
        server.enqueue(new MockResponse().addHeader("Set-Cookie", "tmp=1; Max-Age=0; Path=/").setBody("second"));
        server.enqueue(new MockResponse().setBody("third"));

        assertEquals("first", post("a/upload"));
        RecordedRequest first = server.takeRequest();
        assertEquals("/a/upload", first.getPath());
        assertEquals("POST", first.getMethod());
        assertNull(first.getHeader("Cookie"));

        assertEquals("second", post("a/upload"));
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"));

        // a new client loads the persisted cookie; the expired one is not sent
        configure();
        assertEquals("third", post("b"));
        assertEquals("sid=abc", server.takeRequest().getHeader("Cookie"));
    }
}
