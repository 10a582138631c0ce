/*
 * Holds the upload settings (a read timeout and an encoder that writes a request body to a Writer)
 * plus value types for one request and its server answer.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;

/**
 * Sends batches of logged events to a server with a POST request.
 */
public final class UploadBackend {
    public final int readTimeout;
    public final Encoder encoder;

    public UploadBackend(int readTimeout, Encoder encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }

    public interface Encoder {
        /**
         * Encoding can fail with an EncodeException as well as with an I/O error from the writer.
         */
        void encode(Object body, Writer writer) throws EncodeException, IOException;
    }

    public static final class Request {
        public final URL url;
        public final Object body;
        public final String apiKey;

        public Request(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        /**
         * The wait in milliseconds that the server asks for before the next request.
         */
        public final long nextRequestWaitMillis;

        public Response(int code, URL redirectUrl, long nextRequestWaitMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
        }
    }
}
