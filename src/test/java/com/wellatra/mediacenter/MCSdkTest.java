/*
 * Tests MCSdk's init, image URL mapping, uploads and watermarking against an HttpServer bound to
 * 127.0.0.1. A single handler under /media/ logs each request as its path and query, body length
 * and accessKey header. It then answers with a code-0 JSON envelope whose data depends on the
 * path. setUp replaces the MCEnviromentManager singleton so the base URL points at this server,
 * clears the cached config and calls init, so every test begins with a config request. Result
 * turns the callback into a latch the tests wait on. file creates files of exact sizes that fall
 * on either side of the size limits that choose between whole, sliced and refused uploads.
 */
package com.wellatra.mediacenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.wellatra.mediacenter.core.MCConfigManager;
import com.wellatra.mediacenter.core.MCEnviromentManager;
import com.wellatra.mediacenter.listener.MCDataCallBack;
import com.wellatra.mediacenter.models.MCEnviromentType;
import com.wellatra.mediacenter.models.MCFileType;
import com.wellatra.mediacenter.models.water.ImageWaterMark;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** MCSdk against a local media centre on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MCSdkTest {

    /**
     * File sizes are built as multiples of this so they sit exactly on, or one byte past, the 20
     * MB and 250 MB limits.
     */
    private static final int MB = 1024 * 1024;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HttpServer server;
    /** "path?query length" of each request, in arrival order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Holds the raw body of the last watermark request, which watermarkIsAddedToImage parses to
     * check what was sent.
     */
    private String watermarkBody;
    /**
     * This is the data answered to preUpload; it is volatile because a test sets it on its own
     * thread while server threads read it. The default lists no uploaded parts, so every slice is
     * sent.
     */
    private volatile String preUploadData = "{\"fieldId\":\"F1\",\"uploadParts\":[]}";

    private void reply(HttpExchange exchange, String data) throws IOException {
        // data is spliced in as raw JSON text, so every value passed here must already be valid
        // JSON.
        byte[] body = ("{\"code\":0,\"data\":" + data + "}").getBytes(StandardCharsets.UTF_8);
        // The length is declared before writing, so the body written next must be exactly that
        // many bytes.
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/media/", exchange -> {
            long length;
            byte[] bytes;
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read before replying, so the recorded length is the real byte
                // count of the request.
                bytes = in.readAllBytes();
                length = bytes.length;
            }
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            // The log line is the path, then "?" and the query only when there is one, then the
            // body length and the accessKey header, separated by spaces; the tests match on its
            // prefix or on its " 1027" ending.
            requests.add(path + (query == null || query.isEmpty() ? "" : "?" + query) + " " + length
                    + " " + exchange.getRequestHeaders().getFirst("accessKey"));
            switch (path) {
                case "/media/config":
                    reply(exchange, "{\"storeType\":\"cos\",\"cdnDomain\":\"http://cdn.test\",\"processDomain\":\"http://img.test\"}");
                    break;
                case "/media/preUpload":
                    reply(exchange, preUploadData);
                    break;
                case "/media/watermark":
                    watermarkBody = new String(bytes, StandardCharsets.UTF_8);
                    reply(exchange, "{\"url\":\"http://cdn.test/marked.jpg\"}");
                    break;
                default:
                    reply(exchange, "{\"url\":\"http://cdn.test" + path + "\",\"mediaId\":7}");
            }
        });
        server.start();
        // The environment's host is replaced by the local server; the rest of init runs as is.
        final String local = "http://127.0.0.1:" + server.getAddress().getPort();
        // The anonymous subclass ignores the environment type that init passes and only sets
        // baseUrl.
        MCEnviromentManager.instance = new MCEnviromentManager() {
            @Override
            public void setEnvironment(MCEnviromentType enviromentType) {
                baseUrl = local;
            }
        };
        Application app = RuntimeEnvironment.getApplication();
        // This clears a config left by an earlier test, so getConfig stays null until this test's
        // fetch has been answered.
        MCConfigManager.getInstance().config = null;
        // 1027 comes back as the accessKey header, which initFetchesConfig finds at the end of the
        // first logged request.
        MCSdk.getInstance().init(app, 1027, MCEnviromentType.Release);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The first callback opens the latch. data is set only by onResult and code only by onError,
     * so null data after the wait means the call failed.
     */
    private static class Result extends MCDataCallBack {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String data;
        volatile int code;

        @Override
        public void onResult(String result) {
            data = result;
            done.countDown();
        }

        @Override
        public void onError(int code, String msg) {
            this.code = code;
            done.countDown();
        }

        String url() throws InterruptedException {
            // The first assertion fails if no callback arrives within 20 seconds; the second
            // fails, reporting the error code, if the call ended in onError.
            assertTrue(done.await(20, TimeUnit.SECONDS));
            assertNotNull("error " + code, data);
            return JsonParser.parseString(data).getAsJsonObject().get("url").getAsString();
        }
    }

    private File file(String name, long size) throws IOException {
        File f = folder.newFile(name);
        // setLength gives the file exactly size bytes; the name is then written at offset 0,
        // because the file pointer has not moved.
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(size);
            raf.write(name.getBytes(StandardCharsets.UTF_8));
        }
        return f;
    }

    @Test
    public void initFetchesConfig() throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        // The config fetch is asynchronous, so this polls for up to ten seconds; if the fetch
        // never finishes, the assertion below fails.
        while (MCConfigManager.getInstance().getConfig() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals("cos", MCConfigManager.getInstance().getConfig().storeType);
        assertTrue(requests.get(0).endsWith(" 1027"));
        // The cdn domain is replaced by processDomain and the @scale,w_100 suffix becomes a
        // thumbnail query, so a.jpg@scale,w_100 maps to a.jpg?imageMogr2/thumbnail/100x.
        assertEquals("http://img.test/a.jpg?imageMogr2/thumbnail/100x",
                MCSdk.getInstance().getImageUrl("http://cdn.test/a.jpg@scale,w_100"));
    }

    @Test
    public void fileUpToTwentyMbIsSentWhole() throws Exception {
        Result result = new Result();
        // Exactly 20 MB (20971520 bytes) still goes to /media/upload in a single request.
        MCSdk.getInstance().uploadFileWithName(file("whole.bin", 20L * MB), MCFileType.Common, "shop/docs", "whole.bin", result);
        assertEquals("http://cdn.test/media/upload", result.url());
        // The trailing space in the prefix excludes any upload path that carries a query.
        assertEquals(1, requests.stream().filter(r -> r.startsWith("/media/upload ")).count());
    }

    @Test
    public void fileAboveTwentyMbIsSlicedIntoFiveMbParts() throws Exception {
        Result result = new Result();
        // One byte over 20 MB switches to sliced upload. The test expects blocks=4, so the extra
        // byte joins the last 5 MB part rather than forming a fifth.
        MCSdk.getInstance().uploadFile(file("big.bin", 20L * MB + 1), MCFileType.Video, "big.bin", result);
        assertEquals("http://cdn.test/media/sliceUpload", result.url());
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("/media/preUpload?") && r.contains("blocks=4")));
        long slices = requests.stream().filter(r -> r.startsWith("/media/sliceUpload?fieldId=F1&block=")).count();
        assertEquals(4, slices);
        // A video file above the limit is also sliced, and it never reaches the video upload
        // endpoint.
        assertEquals(0, requests.stream().filter(r -> r.startsWith("/media/video/upload")).count());
    }

    @Test
    public void slicedUploadResumesWithThePartsTheServerLacks() throws Exception {
        // The server reports part 1 as already uploaded, so only parts 2 to 4 should be sent under
        // field id F2.
        preUploadData = "{\"fieldId\":\"F2\",\"uploadParts\":[{\"part\":1,\"isUpload\":true},"
                + "{\"part\":2,\"isUpload\":false},{\"part\":3,\"isUpload\":false},{\"part\":4,\"isUpload\":false}]}";
        Result result = new Result();
        MCSdk.getInstance().uploadFile(file("resume.bin", 20L * MB + 1), MCFileType.Common, "resume.bin", result);
        assertEquals("http://cdn.test/media/sliceUpload", result.url());
        // The "&" after block=1 stops block numbers such as 10 from matching.
        assertEquals(0, requests.stream().filter(r -> r.startsWith("/media/sliceUpload?fieldId=F2&block=1&")).count());
        assertEquals(3, requests.stream().filter(r -> r.startsWith("/media/sliceUpload?fieldId=F2&")).count());
    }

    @Test
    public void fileAboveTwoHundredFiftyMbIsRefused() throws Exception {
        Result result = new Result();
        // One byte past 250 MB ends in onError with code -1, and no upload request is made.
        MCSdk.getInstance().uploadFile(file("huge.bin", 250L * MB + 1), MCFileType.Common, "huge.bin", result);
        assertTrue(result.done.await(5, TimeUnit.SECONDS));
        assertEquals(-1, result.code);
        // Both spellings are checked because the endpoints are named preUpload, upload and
        // sliceUpload.
        assertTrue(requests.stream().noneMatch(r -> r.contains("upload") || r.contains("Upload")));
    }

    @Test
    public void watermarkIsAddedToImage() throws Exception {
        Result result = new Result();
        MCSdk.getInstance().addWaterMarks("http://cdn.test/photo.jpg",
                Collections.singletonList(ImageWaterMark.defaultImageWater()), null, result);
        assertEquals("http://cdn.test/marked.jpg", result.url());
        JsonObject sent = JsonParser.parseString(watermarkBody).getAsJsonObject();
        assertEquals("http://cdn.test/photo.jpg", sent.get("url").getAsString());
        // The default image watermark is serialised with gravity southeast in the request body.
        assertEquals("southeast", sent.getAsJsonArray("imageWaterMarks").get(0).getAsJsonObject().get("gravity").getAsString());
    }
}
