package com.syravex.vision.textscanner.history.entities;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored recognition result: the row of the HistoryModel table. The id is the request id of
 * the result, the time of the scan in milliseconds, so it also orders the rows by age.
 */
@Entity
public final class HistoryModel {

    @PrimaryKey
    public long id;

    // The start of the recognised text, shown in the history list.
    public String resultPreview;

    public int orientation;

    // Absolute path of the stored cropped image.
    public String imageFile;

    // The whole recognition response, read back by RxHelper.parseTextAnnotations.
    public String resultJson;
}
