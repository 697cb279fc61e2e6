/*
 * Tests downloadFile against a local server whose routes exercise redirects: any path starting
 * with /dir/start answers 302 to the relative Location file, /loop redirects to itself, /dir/file
 * returns 20000 bytes, and any other path answers 206 with no body. Standard output is captured
 * because ReactApplicationContext.getJSModule here prints each JavaScript event call as one line.
 * That line is the only way progress events show up in a test.
 */
package com.zenrerio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.sun.net.httpserver.HttpServer;
import com.zenrerio.UtilModule.UtilModule;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilModuleTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Every byte is set to 7 in serve, so the saved file can be compared byte for byte.
     */
    private final byte[] body = new byte[20000];
    /**
     * Counts each 302 the server sends, from /dir/start and /loop alike.
     */
    private final AtomicInteger redirects = new AtomicInteger();
    private final UtilModule module = (UtilModule) Bridge.module("Util");
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        Arrays.fill(body, (byte) 7);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/dir/start") || path.equals("/loop")) {
                redirects.incrementAndGet();
                // Location file, taken relative to /dir/start, names /dir/file, so the test
                // expects relative redirects to be resolved against the current URL.
                exchange.getResponseHeaders().set("Location", path.equals("/loop") ? "/loop" : "file");
                exchange.sendResponseHeaders(302, -1);
            } else if (path.equals("/dir/file")) {
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                // 206 is a success status but not 200, and the test expects it to reject.
                exchange.sendResponseHeaders(206, -1);
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Bridge.Settled download(String path, File destination) throws Exception {
        Bridge.Settled promise = new Bridge.Settled();
        module.downloadFile(10, "http://127.0.0.1:" + server.getAddress().getPort() + path,
                destination.getPath(), new JavaOnlyMap(), promise);
        return promise.settled();
    }

    @Test
    public void followsARelativeRedirectAndSendsProgress() throws Exception {
        // The dl folder does not exist, so the download is expected to create it.
        File destination = new File(temp.getRoot(), "dl/file.bin");
        PrintStream out = System.out;
        ByteArrayOutputStream events = new ByteArrayOutputStream();
        // Swapped before the call so printed events land in events, and restored in finally even
        // if the assertion fails.
        System.setOut(new PrintStream(events, true));
        try {
            assertEquals(destination.getPath(), download("/dir/start", destination).value);
        } finally {
            System.setOut(out);
        }
        assertArrayEquals(body, Files.readAllBytes(destination.toPath()));
        // The printed event is its name, a space, then the map's toString, so a first key named
        // progress gives this prefix; the captured text doubles as the failure message.
        assertTrue(events.toString(), events.toString().startsWith("DownloadProgress {progress="));
    }

    @Test
    public void rejectsASixthRedirectAndAStatusOtherThan200() throws Exception {
        // The first request and five followed redirects each get a 302, so the server counts 6 and
        // the sixth Location is refused.
        assertEquals("Too many redirects: 6", download("/loop", temp.newFile()).message);
        assertEquals(6, redirects.get());
        // /partial falls into the 206 branch.
        assertEquals("download_error", download("/partial", temp.newFile()).code);
    }
}
