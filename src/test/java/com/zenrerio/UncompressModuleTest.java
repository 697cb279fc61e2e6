/*
 * Drives the archive module's extract and zip through Bridge and compares the strings
 * Bridge.Settled.toString gives. Extraction is tried on a zip written here with java.util.zip, on
 * a RAR read from a test resource, and on a plain text file. Zipping is tried on two text files,
 * then with one input missing, then with a target whose folder is a regular file.
 */
package com.zenrerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.facebook.react.bridge.JavaOnlyArray;
import com.zenrerio.UncompressModule.UncompressModule;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UncompressModuleTest {
    @Rule public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Looked up by the name the module reports, so a change to its getName makes Bridge throw when
     * the test class is built.
     */
    private final UncompressModule module = (UncompressModule) Bridge.module("UncompressModule");

    private String extract(File archive, File folder) throws Exception {
        Bridge.Settled promise = new Bridge.Settled();
        module.extract(archive.getPath(), folder.getPath(), promise);
        return promise.settled().toString();
    }

    private File text(String name) throws Exception {
        File file = temp.newFile(name);
        // The content includes the name, so each file has distinct bytes.
        Files.writeString(file.toPath(), "hello " + name + "\n");
        return file;
    }

    @Test
    public void extractsZipAndRar() throws Exception {
        File zip = temp.newFile("a.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write("hello zip\n".getBytes());
        }
        // zipFolder is not created beforehand, unlike rarFolder, so the test expects extract to
        // create the target folder itself.
        File zipFolder = new File(temp.getRoot(), "zip");
        // The resolve value names the format found: OK_ZIP here, OK_RAR below.
        assertEquals("resolve OK_ZIP", extract(zip, zipFolder));
        assertEquals("hello zip\n", Files.readString(new File(zipFolder, "a.txt").toPath()));

        // A stored RAR 4 archive holding a.txt, written byte by byte.
        File rar = temp.newFile("a.rar");
        // A relative resource name resolves within this class's package, so the archive must sit
        // at com/zenrerio/a.rar on the test classpath.
        try (InputStream in = getClass().getResourceAsStream("a.rar")) {
            Files.write(rar.toPath(), in.readAllBytes());
        }
        File rarFolder = temp.newFolder("rar");
        assertEquals("resolve OK_RAR", extract(rar, rarFolder));
        assertEquals("hello rar\n", Files.readString(new File(rarFolder, "a.txt").toPath()));
    }

    @Test
    public void aFileThatIsNeitherRejects() throws Exception {
        // Only the reject prefix is checked, leaving the code and message open.
        assertTrue(extract(text("a.txt"), temp.newFolder("out")).startsWith("reject "));
    }

    @Test
    public void zipsStoredAndRejectsAMissingPathOrAnUnwritableZip() throws Exception {
        File a = text("a.txt");
        File b = text("b.txt");
        File zip = new File(temp.getRoot(), "out.zip");
        Bridge.Settled promise = new Bridge.Settled();
        module.zip(new JavaOnlyArray(List.of(a.getPath(), b.getPath())), zip.getPath(), promise);
        // Settled prints a resolve as the word resolve and its value, here the Boolean true.
        assertEquals("resolve true", promise.settled().toString());
        try (ZipFile archive = new ZipFile(zip)) {
            assertEquals(2, archive.size());
            // Both entries must be STORED, that is kept uncompressed.
            assertEquals(ZipEntry.STORED, archive.getEntry("a.txt").getMethod());
            assertEquals(ZipEntry.STORED, archive.getEntry("b.txt").getMethod());
        }

        File other = new File(temp.getRoot(), "other.zip");
        String missing = temp.getRoot() + "/missing.txt";
        promise = new Bridge.Settled();
        module.zip(new JavaOnlyArray(List.of(a.getPath(), missing)), other.getPath(), promise);
        // The message is this exact Russian text followed by the missing path.
        assertEquals("Файл не найден: " + missing, promise.settled().message);
        // A missing input must leave no partial archive behind.
        assertFalse(other.exists());

        // A zip path that can't be written (its folder is a file) rejects instead of throwing.
        promise = new Bridge.Settled();
        module.zip(new JavaOnlyArray(List.of(a.getPath())), a.getPath() + "/out.zip", promise);
        assertTrue(promise.settled().toString().startsWith("reject "));
    }
}
