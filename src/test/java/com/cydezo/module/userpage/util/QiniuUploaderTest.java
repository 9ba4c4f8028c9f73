/*
 * Exercises QiniuUploader's static upload calls against the test server from AppTestBase. file()
 * writes a UTF-8 temp file. result() subscribes to the returned Observable and waits until a key
 * or an error message has been written, and stored() reads back the bytes the server kept under a
 * key. The second test calls reset() first because the recorded-keys list lives in the class, not
 * in one call.
 */
package com.cydezo.module.userpage.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dravavik.live.tv.AppTestBase;
import com.dravavik.live.tv.TestSupport;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

/** QiniuUploader, which nothing in the tree calls yet, used as a caller would: files go to Qiniu's stand-in. */
public class QiniuUploaderTest extends AppTestBase {
    /**
     * The rule gives each test a fresh folder, deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File file(String content) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** The first thing the upload's Observable emits, or its error's message. */
    private static String result(io.reactivex.Observable<String> upload) {
        // A one-element array lets the lambdas write the outcome; the wait ends at the first
        // non-null value, whether key or error message.
        String[] result = new String[1];
        upload.subscribe(key -> result[0] = key, error -> result[0] = error.getMessage());
        // An Observable that completes without emitting or failing leaves the slot null, and this
        // wait times out.
        TestSupport.waitFor("the upload", () -> result[0] != null);
        return result[0];
    }

    private byte[] stored(String key) {
        // The qiniu_files object maps each key to a string that server.upload turns into the
        // stored bytes.
        return server.upload(server.data().getAsJsonObject("qiniu_files").get(key).getAsString());
    }

    @Test
    public void uploadsTheFileUnderItsKeyOrTheOneTheServerGives() throws Exception {
        assertEquals("covers/1.jpg", result(QiniuUploader.upload("token-1", "covers/1.jpg", file("first"))));
        assertArrayEquals("first".getBytes(StandardCharsets.UTF_8), stored("covers/1.jpg"));

        // With a null key, the key the server assigned is emitted and used directly to read the
        // content back.
        String key = result(QiniuUploader.upload("token-1", null, file("second")));
        assertArrayEquals("second".getBytes(StandardCharsets.UTF_8), stored(key));
    }

    @Test
    public void aRefusedUploadFailsWithItsStatusUnlessItsKeyIsToBeRecorded() throws Exception {
        QiniuUploader.reset();
        // An empty token is refused. The error message carries the callback name and status 401,
        // and no key list is recorded.
        assertEquals("UploadCallback:401", result(QiniuUploader.upload("", "covers/2.jpg", file("refused"))));
        assertNull(QiniuUploader.getUploadedKeys());

        // The same refusal through uploadObservable with true as the last argument emits the
        // requested key instead of failing, and records it.
        assertEquals("covers/3.jpg", result(QiniuUploader.uploadObservable("", "covers/3.jpg", file("refused"), true)));
        assertEquals(Collections.singletonList("covers/3.jpg"), QiniuUploader.getUploadedKeys());
    }
}
