/*
 * Background job that scans a list of text strings for emails, links and phone numbers and pushes
 * the results into the matching lists of an auto-detector overlay view.
 */
package unnamed;

import android.graphics.Point;

import com.syravex.vision.textscanner.features.auto.AutoDetectorOverlayView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextUpdateTask implements BackgroundWork {

    public final AutoDetectorOverlayView overlayView;
    public final ArrayList texts;

    @Override
    public final void run() {
        Point ORIGIN = AutoDetectorOverlayView.ORIGIN;
        AutoDetectorOverlayView view = this.overlayView;
        List textList = this.texts;

        ArrayList emails = new ArrayList();
        ArrayList links = new ArrayList();
        ArrayList phoneNumbers = new ArrayList();
        Iterator iterator = textList.iterator();

        // Matches from all strings are pooled per kind, so each list holds results from the whole
        // batch in input order.
        while (iterator.hasNext()) {
            String text = (String) iterator.next();
            emails.addAll(TextExtractor.findEmails(text));
            links.addAll(TextExtractor.findLinks(text));
            phoneNumbers.addAll(TextExtractor.findPhoneNumbers(text));
        }

        // Each overlay list is updated with its pooled matches; only the phone number call passes
        // true as the last argument.
        TextExtractor.updateItems(view.emails, (List) emails, false);
        TextExtractor.updateItems(view.links, (List) links, false);
        TextExtractor.updateItems(view.phoneNumbers, (List) phoneNumbers, true);
    }


    public TextUpdateTask(AutoDetectorOverlayView overlayView, ArrayList texts) {
        this.overlayView = overlayView;
        this.texts = texts;
    }
}
