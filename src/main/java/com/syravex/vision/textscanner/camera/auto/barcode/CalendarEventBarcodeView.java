/*
 * Shows a scanned calendar event as a card with a title, an optional description and formatted
 * start and end times. The card's add button is handled by CalendarEventClickListener, which
 * receives this view. init looks up the child views once and wires the button, and bind fills them
 * for each new result. The four text fields that bind uses are assigned only in init, so bind
 * depends on init having run first.
 */
package com.syravex.vision.textscanner.camera.auto.barcode;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syravex.vision.textscanner.R;

import unnamed.BarcodeResult;
import unnamed.CalendarEventClickListener;
import unnamed.DateTimeFormatter;

public class CalendarEventBarcodeView extends BarcodeView {
    private TextView titleView;
    private TextView descriptionView;
    private TextView startView;
    private TextView endView;

    public CalendarEventBarcodeView(Context context) {
        super(context);
    }

    public CalendarEventBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarEventBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.view_barcode_calendar_event;
    }

    @Override
    protected final void init(Context context) {
        super.init(context);
        titleView = (TextView) findViewById(R.id.tvTitle);
        descriptionView = (TextView) findViewById(R.id.tvDescription);
        startView = (TextView) findViewById(R.id.tvStart);
        endView = (TextView) findViewById(R.id.tvEnd);

        // The button is wired here but not kept in a field, since bind never changes it.
        findViewById(R.id.btnAddEvent).setOnClickListener(new CalendarEventClickListener(this));
    }

    @Override
    public final void bind(@NonNull Object d) {
        BarcodeResult barcode = (BarcodeResult) d;
        super.bind(barcode);
        // When the result has no calendarEvent, nothing is touched, so the text views keep
        // whatever an earlier result put in them.
        if (barcode.calendarEvent != null) {
            titleView.setText(barcode.calendarEvent.summary);
            // A null or empty description hides the row with GONE so it takes no space. Otherwise
            // the row is set VISIBLE again, because an earlier bind may have hidden it.
            if (!TextUtils.isEmpty(barcode.calendarEvent.description)) {
                descriptionView.setVisibility(VISIBLE);
                descriptionView.setText(barcode.calendarEvent.description);
            } else descriptionView.setVisibility(GONE);
            // Start and end are both formatted through DateTimeFormatter, so the two rows always
            // share one date style.
            startView.setText(DateTimeFormatter.format(barcode.calendarEvent.start));
            endView.setText(DateTimeFormatter.format(barcode.calendarEvent.end));
        }
    }
}
