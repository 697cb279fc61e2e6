/*
 * Checks the image downloader against a local HTTP server that serves a 3 by 2 PNG only at /a.png
 * and only when the Authorization header is token, answering 404 otherwise. Each test gets a fresh
 * server on a free port and a fresh module from Bridge. The request counter shows whether a call
 * reached the network or was answered from the file already at the path. The resolved map carries
 * the path, the decoded width and height, and cache as 0 or 1.
 */
package com.zenrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReadableMap;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderModuleTest {
    /**
     * Each test writes under its own temporary folder, so a file cached by one test never reaches
     * another.
     */
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    private final AtomicInteger requests = new AtomicInteger();
    private final ImageDownloaderModule module = (ImageDownloaderModule) Bridge.module("ImageDownloader");
    private HttpServer server;

    @Before
    public void serve() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Width and height differ, so the assertions would catch them swapped.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, which download reads back through getAddress to
        // build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            boolean found = exchange.getRequestURI().getPath().equals("/a.png")
                    && "token".equals(exchange.getRequestHeaders().getFirst("Authorization"));
            // A length of -1 sends the 404 with no body; the 200 declares its exact byte count
            // before writing.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            exchange.getResponseBody().write(found ? png.toByteArray() : new byte[0]);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private Bridge.Settled download(String name, String path) throws Exception {
        JavaOnlyMap headers = new JavaOnlyMap();
        headers.putString("Authorization", "token");
        Bridge.Settled promise = new Bridge.Settled();
        module.downloadImage("http://127.0.0.1:" + server.getAddress().getPort() + "/" + name, path, headers, promise);
        return promise.settled();
    }

    @Test
    public void downloadsWithTheHeadersThenServesFromTheCache() throws Exception {
        String path = new File(temp.getRoot(), "img/a.png").getPath();

        // The img folder does not exist yet, so the test expects a fresh download with cache 0
        // that creates the folder and writes the file.
        Map<String, Object> fresh = ((ReadableMap) download("a.png", path).value).toHashMap();
        assertEquals(Map.of("path", path, "width", 3, "height", 2, "cache", 0), fresh);
        assertTrue(new File(path).length() > 0);

        Map<String, Object> cached = ((ReadableMap) download("a.png", path).value).toHashMap();
        assertEquals(Map.of("path", path, "width", 3, "height", 2, "cache", 1), cached);
        // Still one request: the second call was answered from the file on disk.
        assertEquals(1, requests.get());
    }

    @Test
    public void aCachedFileThatIsNotAnImageIsDownloadedAgain() throws Exception {
        File file = temp.newFile("a.png");
        // Bridge turns off acceptance of invalid image data, so these bytes decode to no sizes and
        // the file must not count as cached.
        Files.writeString(file.toPath(), "not an image");

        assertEquals(0, ((ReadableMap) download("a.png", file.getPath()).value).toHashMap().get("cache"));
        assertEquals(1, requests.get());
    }

    @Test
    public void aMissingImageRejects() throws Exception {
        // The 404 for an unknown name must reject with code HTTP_ERROR rather than resolve.
        assertEquals("HTTP_ERROR", download("missing.png", temp.getRoot() + "/b.png").code);
    }
}
