// Stand-in for the remote recognition server (not available): a small HTTP server on loopback
// that takes {"requests":[{"image":{"content":<base64 image>}, ...}]} by POST, recognises the
// image with Debian's `tesseract` command (English), and answers
// {"responses":[{"textAnnotations":[{"locale":"en","description":<all text>,"boundingPoly":...},
// {"description":<word>,"boundingPoly":{"vertices":[4 corners]}}, ...]}]}, with no
// textAnnotations when nothing is found. A run points the app's server address setting
// (pref_key_api_link) at address().
package ocrserver;

import com.google.android.gms.vision.text.TesseractRunner;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

/**
 * Handles each POST in handle, which decodes the base64 image of only the first entry of requests,
 * writes it to a temporary file that is deleted once recognition returns, and passes it to
 * TesseractRunner. response then joins the words into lines by their block, paragraph and line
 * numbers and boxes them all. Other methods get 405, unreadable JSON or base64 gets 400, and a
 * JSON failure while building the answer gets 500. The exchange is closed in each case.
 */
public final class OcrServer {

    private final HttpServer server;

    private OcrServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts on 127.0.0.1 at the port, or at a free one for 0.
     */
    public static OcrServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", OcrServer::handle);
        server.start();
        return new OcrServer(server);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * The address the app's setting takes, e.g. http://127.0.0.1:41234/.
     */
    public String address() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                answer(exchange, 405, "{}");
                return;
            }
            byte[] image;
            try {
                JSONObject request = new JSONObject(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                String content = request.getJSONArray("requests").getJSONObject(0).getJSONObject("image").getString("content");
                image = Base64.getMimeDecoder().decode(content);
            } catch (JSONException | IllegalArgumentException e) {
                answer(exchange, 400, "{\"error\":\"bad request\"}");
                return;
            }
            File file = File.createTempFile("request", ".img");
            List<TesseractRunner.Word> words;
            try {
                Files.write(file.toPath(), image);
                words = TesseractRunner.recognize(file, "eng");
            } finally {
                file.delete();
            }
            answer(exchange, 200, response(words).toString());
        } catch (JSONException e) {
            answer(exchange, 500, "{}");
        } finally {
            exchange.close();
        }
    }

    /**
     * The first annotation holds the whole text, lines ended by newlines; each further one a word
     * with the corners of its box, clockwise from top-left.
     */
    private static JSONObject response(List<TesseractRunner.Word> words) throws JSONException {
        JSONObject result = new JSONObject();
        if (!words.isEmpty()) {
            StringBuilder text = new StringBuilder();
            JSONArray annotations = new JSONArray();
            int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
            String lineKey = null;
            for (TesseractRunner.Word word : words) {
                String key = word.block + ":" + word.paragraph + ":" + word.line;
                if (lineKey != null) {
                    text.append(key.equals(lineKey) ? " " : "\n");
                }
                lineKey = key;
                text.append(word.text);
                left = Math.min(left, word.left);
                top = Math.min(top, word.top);
                right = Math.max(right, word.left + word.width);
                bottom = Math.max(bottom, word.top + word.height);
            }
            text.append("\n");
            annotations.put(new JSONObject().put("locale", "en").put("description", text.toString())
                    .put("boundingPoly", polygon(left, top, right, bottom)));
            for (TesseractRunner.Word word : words) {
                annotations.put(new JSONObject().put("description", word.text).put("boundingPoly",
                        polygon(word.left, word.top, word.left + word.width, word.top + word.height)));
            }
            result.put("textAnnotations", annotations);
        }
        return new JSONObject().put("responses", new JSONArray().put(result));
    }

    private static JSONObject polygon(int left, int top, int right, int bottom) throws JSONException {
        return new JSONObject().put("vertices", new JSONArray()
                .put(new JSONObject().put("x", left).put("y", top))
                .put(new JSONObject().put("x", right).put("y", top))
                .put(new JSONObject().put("x", right).put("y", bottom))
                .put(new JSONObject().put("x", left).put("y", bottom)));
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
