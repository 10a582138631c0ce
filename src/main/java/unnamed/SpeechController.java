package unnamed;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.view.View;
import android.widget.Toast;

import com.syravex.vision.textscanner.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads text aloud with the system TextToSpeech. Text the engine refuses because it is not bound
 * yet waits in speechQueue and is read once the engine is ready. While an utterance plays, the
 * progress view replaces the speak button.
 */
public final class SpeechController implements TextToSpeech.OnInitListener {

    public Activity activity;
    public View speakButton;
    public View progressView;
    public TextToSpeech textToSpeech;
    public final ArrayList<String> speechQueue = new ArrayList<>();
    public String language = "en";

    public SpeechController(Activity activity, View speakButton, View progressView) {
        this.activity = activity;
        this.speakButton = speakButton;
        this.progressView = progressView;
        this.textToSpeech = new TextToSpeech(activity, this);
        this.textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                post(true);
            }

            @Override
            public void onDone(String utteranceId) {
                post(false);
            }

            @Override
            public void onError(String utteranceId) {
                post(false);
            }
        });
    }

    /**
     * Progress events come on the engine's thread; the views change on the main thread, and not
     * at all once the popup released this controller.
     */
    public final void post(final boolean speaking) {
        final Activity host = activity;
        if (host != null) {
            host.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setSpeaking(speaking);
                }
            });
        }
    }

    public final void setSpeaking(boolean speaking) {
        if (speakButton != null) {
            speakButton.setVisibility(speaking ? View.GONE : View.VISIBLE);
        }
        if (progressView != null) {
            progressView.setVisibility(speaking ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * language is the result's language code, e.g. "en" or "de".
     */
    public final void speak(String text, String language) {
        this.language = language;
        textToSpeech.setLanguage(Locale.forLanguageTag(language));
        int status = textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "speech_" + text.hashCode());
        if (status != TextToSpeech.SUCCESS) {
            speechQueue.add(text);
        }
    }

    @Override
    public final void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            speakQueued();
        } else {
            speechQueue.clear();
            setSpeaking(false);
            if (activity != null) {
                Toast.makeText(activity, R.string.google_tts_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void speakQueued() {
        textToSpeech.setLanguage(Locale.forLanguageTag(language));
        for (String text : speechQueue) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, "speech_" + text.hashCode());
        }
        speechQueue.clear();
    }
}
