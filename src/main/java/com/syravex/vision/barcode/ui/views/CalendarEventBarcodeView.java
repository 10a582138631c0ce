/*
 * Shows a calendar event decoded from a barcode and, on the Add Event button, hands it to the
 * system calendar editor. init binds the four text views and the button. setData fills them from
 * the event part of the BarcodeData, and the click handler reads the same data back through
 * getData(). init must run before setData, because setData writes to the views that init looks up.
 */
package com.syravex.vision.barcode.ui.views;

import android.content.Context;
import android.content.Intent;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.BarcodeData;
import unnamed.BarcodeUtils;
import unnamed.R;

public class CalendarEventBarcodeView extends BarcodeView {

    /**
     * Bound in init and null until then.
     */
    private TextView titleView, descriptionView, startView, endView;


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
    public final void init(Context context) {
        super.init(context);

        titleView = findViewById(R.id.tvTitle);
        descriptionView = findViewById(R.id.tvDescription);
        startView = findViewById(R.id.tvStart);
        endView = findViewById(R.id.tvEnd);
        findViewById(R.id.btnAddEvent).setOnClickListener(this::onViewClicked);
    }


    /**
     * Does nothing when no data is set or the barcode has no calendar event, so a press before
     * setData is ignored.
     */
    private void onViewClicked(View view) {
        if (getData() != null && ((BarcodeData) getData()).calendarEvent != null) {
            Context context = getContext();
            BarcodeData.CalendarEvent ce = ((BarcodeData) getData()).calendarEvent;
            Intent intent = new Intent(Intent.ACTION_EDIT);
            // ACTION_EDIT with the event item MIME type opens an editor for a new event, prefilled
            // from the extras below.
            intent.setType("vnd.android.cursor.item/event");
            intent.putExtra(Events.TITLE, ce.summary);
            // Scanned events are always offered as timed events, never as all-day ones.
            intent.putExtra(Events.ALL_DAY, false);
            intent.putExtra(Events.DESCRIPTION, ce.description);
            intent.putExtra(Events.EVENT_LOCATION, ce.location);
            intent.putExtra(Events.ORGANIZER, ce.organizer);
            intent.putExtra(Events.STATUS, ce.status);
            // BarcodeUtils parses the start and end strings into Date objects, which are converted
            // to epoch milliseconds, the unit the begin and end time extras take.
            long begin = BarcodeUtils.parseDate(ce.start).getTime();
            long end = BarcodeUtils.parseDate(ce.end).getTime();
            intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, begin);
            intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end);
            context.startActivity(intent);
        }
    }

    /**
     * When the barcode has no calendar event, the views keep whatever text they held before.
     */
    @Override
    public final void setData(@NonNull Object data) {
        BarcodeData barcodeData = (BarcodeData) data;
        super.setData(barcodeData);
        if (barcodeData.calendarEvent != null) {
            titleView.setText(barcodeData.calendarEvent.summary);
            // A null or empty description hides its row with GONE so it takes no space; a
            // non-empty one makes it visible again, which matters when the view is reused for
            // another scan.
            if (!TextUtils.isEmpty(barcodeData.calendarEvent.description)) {
                descriptionView.setVisibility(View.VISIBLE);
                descriptionView.setText(barcodeData.calendarEvent.description);
            } else {
                descriptionView.setVisibility(View.GONE);
            }
            // The dates shown are formatted by BarcodeUtils, while the click handler parses the
            // same raw strings separately.
            startView.setText(BarcodeUtils.formatDate(barcodeData.calendarEvent.start));
            endView.setText(BarcodeUtils.formatDate(barcodeData.calendarEvent.end));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.view_barcode_calendar_event;
    }
}
