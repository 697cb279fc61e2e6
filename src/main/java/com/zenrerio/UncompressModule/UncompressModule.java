/*
 * Gives React Native JavaScript two promise-based archive operations: unpacking an archive into a
 * folder and packing a list of files into a zip. extract tries the file as a zip first and falls
 * back to RAR, while zip checks every input path exists before writing anything.
 */
package com.zenrerio.UncompressModule;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.github.junrar.Junrar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.CompressionMethod;

public class UncompressModule extends ReactContextBaseJavaModule {
    public UncompressModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UncompressModule";
    }

    @ReactMethod
    public void extract(String filePath, String folderPath, Promise promise) {
        ZipFile zipFile = new ZipFile(filePath);
        // A file that zip4j does not accept as a valid zip is passed to Junrar as a RAR archive,
        // and any failure there also rejects the promise.
        if (zipFile.isValidZipFile()) {
            try {
                zipFile.extractAll(folderPath);
                // The resolved string tells the JavaScript caller which format was extracted.
                promise.resolve("OK_ZIP");
            } catch (Exception e) {
                promise.reject(e);
            }
        } else {
            try {
                Junrar.extract(filePath, folderPath);
                promise.resolve("OK_RAR");
            } catch (Exception e) {
                promise.reject(e);
            }
        }
    }

    @ReactMethod
    public void zip(ReadableArray arrImgPath, String zipPath, Promise promise) {
        ZipFile zipFile = new ZipFile(zipPath);
        ZipParameters zipParameters = new ZipParameters();
        // STORE writes entries uncompressed, and encryption is off.
        zipParameters.setCompressionMethod(CompressionMethod.STORE);
        zipParameters.setEncryptFiles(false);

        List<File> fileListAdd = new ArrayList<>();

        for (int i = 0; i < arrImgPath.size(); i++) {
            String path = arrImgPath.getString(i);
            File file = new File(path);
            // The first missing path rejects and returns before addFiles runs.
            if (!file.exists()) {
                promise.reject("Файл не найден: " + path);
                return;
            }
            fileListAdd.add(file);
        }

        try {
            zipFile.addFiles(fileListAdd, zipParameters);
            // An empty input array still reaches addFiles, with an empty list.
            promise.resolve(true);
        } catch (ZipException e) {
            promise.reject(e);
        }
    }

}
