/*
 * Builds and runs an HTTPS GET request. appendQuery URL-encodes the parameter values and joins
 * them onto the URL. fetch opens an HttpsURLConnection with 10-second timeouts, sends every entry
 * of the headers map, reads the whole body as UTF-8 text and returns the status code and body in
 * an HttpResult. The stream and connection are released on both the success and the failure path.
 * headers starts empty, and because the map is public and mutable, entries put into it before
 * fetch are sent.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public final class HttpGetRequest {

    public final HashMap headers;
    public final String url;
    public final Map<String, String> params;

    /**
     * Keys are appended unencoded and values are UTF-8 URL-encoded, with a null value giving
     * "key=". Order follows the map's iteration. Example: url "a?x=1" with {b: "c d"} gives
     * "a?x=1&b=c+d".
     */
    public static String appendQuery(String url, Map params) throws UnsupportedEncodingException {
        StringBuilder query = new StringBuilder();
        Iterator iterator = params.entrySet().iterator();
        // The first pair is written without a separator so that every later pair can simply be
        // prefixed with "&".
        if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            query.append((String) entry.getKey())
                    .append("=")
                    .append(entry.getValue() != null ? URLEncoder.encode((String) entry.getValue(), "UTF-8") : "");
        }

        while (iterator.hasNext()) {
            Map.Entry nextEntry = (Map.Entry) iterator.next();
            query.append("&")
                    .append((String) nextEntry.getKey())
                    .append("=")
                    .append(nextEntry.getValue() != null ? URLEncoder.encode((String) nextEntry.getValue(), "UTF-8") : "");
        }

        String params2 = query.toString();
        // With no parameters the URL is returned unchanged. A URL that already has a query gets
        // "&" unless it already ends with one. Otherwise "?" starts the query.
        if (params2.isEmpty()) {
            return url;
        } else if (url.contains("?")) {
            return StringConcat.concat(url, !url.endsWith("&") ? "&".concat(params2) : params2);
        } else {
            return StringConcat.concat(url, "?", params2);
        }
    }

    /**
     * The URL must be https, because the cast on the opened connection requires
     * HttpsURLConnection. For a status of 400 or more, HttpURLConnection.getInputStream throws, so
     * the exception propagates instead of an HttpResult being returned.
     */
    public final HttpResult fetch() throws IOException {
        String responseString = null;
        HttpsURLConnection httpConnection = null;
        InputStream inputStream = null;
        int responseCode;

        try {
            String appendedUrl = appendQuery(this.url, this.params);
            httpConnection = (HttpsURLConnection) (new URL(appendedUrl)).openConnection();
            httpConnection.setReadTimeout(10000);
            httpConnection.setConnectTimeout(10000);
            httpConnection.setRequestMethod("GET");
            Iterator headerIterator = this.headers.entrySet().iterator();

            while (headerIterator.hasNext()) {
                Map.Entry entry = (Map.Entry) headerIterator.next();
                httpConnection.addRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }

            httpConnection.connect();
            responseCode = httpConnection.getResponseCode();
            inputStream = httpConnection.getInputStream();
            if (inputStream != null) {
                Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
                // The body is read in 8192-char chunks until read returns -1, and only the filled
                // part of each chunk is appended.
                char[] chunk = new char[8192];
                StringBuilder b = new StringBuilder();

                int read;
                while ((read = reader.read(chunk)) != -1) {
                    b.append(chunk, 0, read);
                }

                responseString = b.toString();
            }

        } catch (Throwable e) {
            // Resources are released before any failure is rethrown. Each is checked for null
            // because the failure may have happened before it was created.
            if (inputStream != null) {
                inputStream.close();
            }

            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            throw e;
        }

        if (inputStream != null) {
            inputStream.close();
        }

        // The connection cannot be null here, since reaching this line means openConnection
        // succeeded.
        httpConnection.disconnect();
        return new HttpResult(responseCode, responseString);
    }

    public HttpGetRequest(String url, HashMap params) {
        super();
        this.url = url;
        this.params = params;
        this.headers = new HashMap();
    }
}
