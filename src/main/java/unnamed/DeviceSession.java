package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Base64;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.text.TextRecognizer;
import com.syravex.vision.textscanner.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Function;

/**
 * The two recognisers a region can go to: the on-device text recognizer, and the server at the
 * address in the settings, which answers {"responses":[{"textAnnotations":[...]}]}. Both turn a
 * request into an OcrResult; expected failures come back as OcrFailure codes (see ErrorCodes).
 * Both block, so they run off the main thread.
 */
public final class DeviceSession {

    /**
     * Where a region is recognised. The ordinals route DetectorRequestHandler: 0 the device, 1
     * the server.
     */
    public enum Type {
        LOCAL,
        REMOTE
    }

    public final Context context;
    public TextRecognizer recognizer;

    public DeviceSession(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The server address from the settings; empty when none is set.
     */
    public final String serverAddress() {
        return PreferenceManagerHelper.getPreferences(context)
                .getString(context.getString(R.string.pref_key_api_link), "");
    }

    /**
     * The on-device recognizer, built on first use and kept for the session.
     */
    public final synchronized TextRecognizer recognizer() {
        if (recognizer == null) {
            recognizer = new TextRecognizer.Builder(context).build();
        }
        return recognizer;
    }

    public final Function<ScanRequest, OcrResult> localDetector() {
        return new Function<ScanRequest, OcrResult>() {
            @Override
            public OcrResult apply(ScanRequest request) {
                TextRecognizer textRecognizer = recognizer();
                if (!textRecognizer.isOperational()) {
                    return new OcrResult.OcrFailure(ErrorCodes.LOCAL_UNAVAILABLE);
                }
                Frame frame = new Frame.Builder().setBitmap(request.croppedImage).build();
                return (OcrResult) new CallbackDispatcher(request, 15).apply(textRecognizer.detect(frame));
            }
        };
    }

    public final Function<ScanRequest, OcrResult> remoteDetector() {
        return new Function<ScanRequest, OcrResult>() {
            @Override
            public OcrResult apply(ScanRequest request) {
                return recognizeOnServer(request);
            }
        };
    }

    /**
     * Posts the cropped region as a JPEG in {"requests":[{"image":{"content":base64},
     * "features":[{"type":"TEXT_DETECTION"}]}]} and reads the answer back with
     * RxHelper.parseTextAnnotations.
     */
    private OcrResult recognizeOnServer(ScanRequest request) {
        String address = serverAddress();
        if (TextUtils.isEmpty(address)) {
            return new OcrResult.OcrFailure(ErrorCodes.NETWORK);
        }
        String body;
        try {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            request.croppedImage.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            JSONObject image = new JSONObject().put("content", Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP));
            JSONObject feature = new JSONObject().put("type", "TEXT_DETECTION");
            JSONObject item = new JSONObject().put("image", image).put("features", new JSONArray().put(feature));
            body = new JSONObject().put("requests", new JSONArray().put(item)).toString();
        } catch (JSONException e) {
            return new OcrResult.OcrFailure(ErrorCodes.SERVER);
        }
        String answer;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return new OcrResult.OcrFailure(ErrorCodes.SERVER);
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    bytes.write(buffer, 0, n);
                }
                answer = bytes.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return new OcrResult.OcrFailure(ErrorCodes.NETWORK);
        }
        JSONObject response;
        try {
            response = new JSONObject(answer);
        } catch (JSONException e) {
            return new OcrResult.OcrFailure(ErrorCodes.SERVER);
        }
        // A response without annotations means the server found no text.
        RecognitionResult result = RxHelper.parseTextAnnotations(request, response);
        return result == null ? new OcrResult.OcrFailure(ErrorCodes.NO_TEXT) : new OcrResult.OcrSuccess(result);
    }
}
