/*
 * Receives the body in memory, writes it to the given file and then calls the File-based
 * onSuccess; write errors and request failures both end in the File-based onFailure.
 */
package com.alrorex.parent.support.libs.http;

import org.apache.http.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A handler that saves the reply body into a file.
 */
public abstract class FileAsyncHttpResponseHandler extends AsyncHttpResponseHandler {
    private final File file;

    public FileAsyncHttpResponseHandler(File file) {
        this.file = file;
    }

    public abstract void onSuccess(int statusCode, Header[] headers, File file);

    public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, File file);

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The file is overwritten, not appended to; a null body leaves it empty.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (responseBody != null) {
                out.write(responseBody);
            }
        } catch (IOException e) {
            onFailure(statusCode, headers, e, file);
            // Returns here, so a failed write is never also reported as a success.
            return;
        }
        onSuccess(statusCode, headers, file);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        onFailure(statusCode, headers, error, file);
    }
}
