package com.syravex.vision.textscanner.features.moreapps.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One app of the more-apps list as stored in the MoreApps table, keyed by its package name. The
 * language is the one the texts were fetched in.
 */
@Entity(tableName = "MoreApps")
public final class MoreAppLocalData {

    @PrimaryKey
    @NonNull
    public String packageName = "";

    public String iconUrl;

    public String title;

    public String description;

    public String sizeAndRatings;

    public String downloads;

    public String url;

    public String language;
}
