/*
 * Reads a whole response body from a Reader and parses it as JSON, keeping only the wait before
 * the next request.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to an upload: how long to wait before the next request.
 */
public final class UploadResponse {
    public final long nextRequestWaitMillis;

    public UploadResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static UploadResponse fromJson(Reader reader) throws IOException {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[1024];
        // Reads in chunks of up to 1024 chars until read returns -1 at the end of the stream.
        for (int n = reader.read(buffer); n >= 0; n = reader.read(buffer)) {
            text.append(buffer, 0, n);
        }
        try {
            // A missing or non-numeric key gives 0, and malformed JSON is rethrown as an
            // IOException.
            return new UploadResponse(new JSONObject(text.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
