/*
 * Shows recognised text in an EditText and handles the buttons around it: edit, reverse word
 * order, copy, share, translate and thumbs-up feedback. updateText takes the text from
 * resultSource when set, else from textSource, else uses an empty string, and shows it either as
 * is or with each line's words reversed. reverseEnabled doubles as the read-only flag: the edit
 * button flips it, and reversing is allowed only while it is true. Leaving edit mode saves changed
 * text as a new RecognitionResult through a ProcessingJob, which onDestroyView cancels.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

public class ScanResultFragment extends BaseFragment implements View.OnClickListener, ActionCallback {

    /**
     * Zero, used both as the read-only input type (the same value as InputType.TYPE_NULL) and as a
     * motion event's meta state.
     */
    public static final int NONE_MODE = 0;

    public EditText resultText;
    public ImageView editButton;
    public TextSourceProvider textSource;
    public ResultSource resultSource;
    public Drawable checkIcon;
    /**
     * Latest job started to save edited text; only its handle is used here, to cancel it.
     */
    public ProcessingJob translationJob;

    public boolean reverseEnabled;
    public boolean reversed;

    public ScanResultFragment() {
        this.reverseEnabled = true;
        this.reversed = false;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // If no save job was started, or it has no handle, nothing is cancelled.
        if (this.translationJob != null && this.translationJob.handle != null) {
            this.translationJob.handle.cancel();
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {

        // Loaded once per view; it replaces the pencil icon while editing.
        this.checkIcon = DrawableUtils.getTintedDrawable(this.getContext(),
                R.drawable.ic_check, R.color.gray);

        this.resultText = view.findViewById(R.id.resultEditText);
        this.editButton = view.findViewById(R.id.resultEditButton);
        View reverseButton = view.findViewById(R.id.resultReverseButton);
        View copyButton = view.findViewById(R.id.resultCopyButton);
        View shareButton = view.findViewById(R.id.resultShareButton);
        View translateButton = view.findViewById(R.id.resultTranslateButton);
        View thumbUpButton = view.findViewById(R.id.resultThumbUpButton);
        // TYPE_NULL keeps the keyboard from editing the text until edit mode is entered.
        this.resultText.setInputType(InputType.TYPE_NULL);
        this.resultText.setSingleLine(false);
        this.editButton.setOnClickListener(this);
        reverseButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        translateButton.setOnClickListener(this);
        thumbUpButton.setOnClickListener(this);
        // Must come after resultText is found, since updateText returns early while it is null.
        this.updateText();
    }

    @Override
    public final void updateText() {
        if (this.resultText == null) {
            return;
        } else {
            String content;
            if (this.resultSource != null) {
                content = ((ScanHolder) this.resultSource).owner.result.content;
            } else if (this.textSource != null) {
                content = this.textSource.getText();
            } else {
                content = "";
            }
            // For example, lines "ab cd" and "ef" become "cd ab " and "ef ", each followed by a
            // newline: every word gains a trailing space.
            if (this.reversed) {
                // Reverse the word order of every line
                TextView textView = this.resultText;
                StringBuilder builder = new StringBuilder();
                String[] lines = content.split("\n");
                String[] lineArray = lines;
                int lineCount = lines.length;
                for (int lineIndex = 0; lineIndex < lineCount; ++lineIndex) {
                    String line = lineArray[lineIndex];
                    String[] words = line.split(" ");
                    int wordIndex = words.length;
                    // A line made only of spaces splits into no words, so it adds just the
                    // newline.
                    if(wordIndex > 0) {
                        while (--wordIndex>=0) {
                            builder.append(words[wordIndex]).
                                    append(" ");
                        }
                    }
                    builder.append("\n");
                }
                String reversedText = builder.toString();
                textView.setText(reversedText);
            } else {
                this.resultText.setText(content);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        switch(v.getId()) {
            case R.id.resultCopyButton:
                if (this.getContext() == null) {
                    return;
                }

                RxHelper.updateClip(this.getContext(), this.resultText.getText());
                break;
            case R.id.resultEditButton:
                // Assigns the flipped flag and tests the new value: true means edit mode is being
                // left, false means it is being entered.
                if (this.reverseEnabled = !this.reverseEnabled) {
                    this.resultText.setInputType(NONE_MODE);
                    this.resultText.setSingleLine(false);
                    this.editButton.setImageResource(R.drawable.ic_pencil);
                    View editView = this.resultText;
                    if (this.getActivity() != null) {
                        InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null) {
                            inputManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
                        }
                    }
                    // Saving needs a resultSource and changed text; unchanged text, or text that
                    // came only from textSource, is left alone.
                    if (this.resultSource != null) {
                        RecognitionResult old = ((ScanHolder)this.resultSource).owner.result;
                        String newText = this.resultText.getText().toString();
                        if (!newText.equals(old.content)) {
                            // Copies every field of the old result except content, which becomes
                            // the edited text.
                            RecognitionResult updated = new RecognitionResult(old.requestId, old.croppedImage,
                                    old.originalImage, old.orientation, old.region, newText,
                                    old.locale, old.originalJson, old.items);
                            TaskRunnable2 saveTask = new TaskRunnable2(updated,
                                    newText, 1);
                            ProcessingJob job = new ProcessingJob(saveTask);
                            // The job is started and kept for cancelling. owner.result is then
                            // replaced, so later updateText and translate calls read the edited
                            // text.
                            job.start();
                            this.translationJob = job;
                            ((ScanHolder)this.resultSource).owner.result = updated;
                        }
                    }
                } else {
                    // Switches back to normal word order first, so the user edits, and later
                    // saves, the text in its real order rather than the reversed form.
                    if (this.reversed) {
                        this.reversed = false;
                        this.updateText();
                    }
                    // Multi-line text input
                    this.resultText.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    this.resultText.setSingleLine(false);
                    this.resultText.requestFocus();
                    View editView = this.resultText;
                    if (editView != null && this.getActivity() != null) {
                        InputMethodManager inputManager = (InputMethodManager) this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (inputManager != null) {
                            // SHOW_FORCED forces the soft keyboard to show.
                            inputManager.toggleSoftInputFromWindow(editView.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                        }
                    }
                    // A synthetic down then up at the top-left corner is
                    // sent to the field right after it takes focus.
                    MotionEvent downEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0.0F, 0.0F, 0);
                    this.resultText.dispatchTouchEvent(downEvent);
                    MotionEvent upEvent = MotionEvent.obtain(SystemClock.uptimeMillis(),
                            SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0.0F, 0.0F, NONE_MODE);
                    this.resultText.dispatchTouchEvent(upEvent);
                    // The check icon shows while editing; the next press of this button leaves
                    // edit mode.
                    this.editButton.setImageDrawable(this.checkIcon);
                }
                break;
            case R.id.resultReverseButton:
                // Ignored in edit mode, where reverseEnabled is false.
                if (this.reverseEnabled) {
                    this.reversed = !this.reversed;
                    this.updateText();
                }
                break;
            case R.id.resultShareButton:
                RxHelper.shareText(this.getActivity(), this.resultText.getText().toString());
                break;
            case R.id.resultThumbUpButton:
                FeedbackSender.send(this.getActivity(), new FeedbackRequest(1), false);
                break;
            case R.id.resultTranslateButton:
                String lang;
                // The result's locale is passed when a resultSource exists; otherwise the text
                // source is reset and en is passed. The displayed text is what gets sent, so
                // reversed text goes out reversed.
                if (this.resultSource != null) {
                    RecognitionResult result = ((ScanHolder)this.resultSource).owner.result;
                    lang = result.locale;
                } else {
                    if (this.textSource != null) {
                        this.textSource.reset();
                    }

                    lang = "en";
                }

                RxHelper.translateText(this.getContext(), this.resultText.getText().toString(), lang);
        }

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_all_text;
    }
}
