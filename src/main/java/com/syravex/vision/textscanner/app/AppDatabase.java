/*
 * Holds the app's single Room database, opened lazily under the name smart_lens, and exposes DAOs
 * for history and the more-apps list. getInstance builds the database once with two migrations,
 * and later calls return the same instance. Room chains migrations by version, so a version 1 file
 * upgrading to 3 runs 1→2 and then 2→3, while a version 2 file runs only 2→3.
 */
package com.syravex.vision.textscanner.app;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import unnamed.HistoryDao;
import unnamed.MoreAppsDao;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Set on the first getInstance call and then reused for the life of the process.
     */
    private static AppDatabase instance;

    public abstract HistoryDao historyDao();
    public abstract MoreAppsDao moreAppsDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null){
            // Adds the Barcode table keyed by rawValue. Nested values such as email, wifi, geo,
            // calendar event start and end, contact name and driver license fields are flattened
            // into prefixed columns, and only rawValue, format and valueFormat are NOT NULL.
            Migration migration1To2 = new Migration(1, 2) {
                @Override
                public final void migrate(@NonNull SupportSQLiteDatabase database) {
                    // IF NOT EXISTS turns the statement into a no-op when the table is already
                    // there, so an existing Barcode table is neither replaced nor checked against
                    // this schema.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `Barcode` (`rawValue` TEXT NOT NULL, `format` INTEGER NOT NULL, `displayValue` TEXT, `valueFormat` INTEGER NOT NULL, `updatedTime` INTEGER, `email_type` INTEGER, `email_address` TEXT, `email_subject` TEXT, `email_body` TEXT, `phone_type` INTEGER, `phone_number` TEXT, `sms_message` TEXT, `sms_phoneNumber` TEXT, `wifi_ssid` TEXT, `wifi_password` TEXT, `wifi_encryptionType` INTEGER, `url_title` TEXT, `url_url` TEXT, `geo_lat` REAL, `geo_lng` REAL, `calendarEvent_summary` TEXT, `calendarEvent_description` TEXT, `calendarEvent_location` TEXT, `calendarEvent_organizer` TEXT, `calendarEvent_status` TEXT, `calendarEvent_start_year` INTEGER, `calendarEvent_start_month` INTEGER, `calendarEvent_start_day` INTEGER, `calendarEvent_start_hours` INTEGER, `calendarEvent_start_minutes` INTEGER, `calendarEvent_start_seconds` INTEGER, `calendarEvent_start_isUtc` INTEGER, `calendarEvent_start_rawValue` TEXT, `calendarEvent_end_year` INTEGER, `calendarEvent_end_month` INTEGER, `calendarEvent_end_day` INTEGER, `calendarEvent_end_hours` INTEGER, `calendarEvent_end_minutes` INTEGER, `calendarEvent_end_seconds` INTEGER, `calendarEvent_end_isUtc` INTEGER, `calendarEvent_end_rawValue` TEXT, `contact_organization` TEXT, `contact_title` TEXT, `contact_phones` TEXT, `contact_emails` TEXT, `contact_urls` TEXT, `contact_addresses` TEXT, `contact_name_formattedName` TEXT, `contact_name_pronunciation` TEXT, `contact_name_prefix` TEXT, `contact_name_first` TEXT, `contact_name_middle` TEXT, `contact_name_last` TEXT, `contact_name_suffix` TEXT, `driverLicensedocumentType` TEXT, `driverLicensefirstName` TEXT, `driverLicensemiddleName` TEXT, `driverLicenselastName` TEXT, `driverLicensegender` TEXT, `driverLicenseaddressStreet` TEXT, `driverLicenseaddressCity` TEXT, `driverLicenseaddressState` TEXT, `driverLicenseaddressZip` TEXT, `driverLicenselicenseNumber` TEXT, `driverLicenseissueDate` TEXT, `driverLicenseexpiryDate` TEXT, `driverLicensebirthDate` TEXT, `driverLicenseissuingCountry` TEXT, PRIMARY KEY(`rawValue`))");
                }
            };

            // Adds the MoreApps table keyed by packageName; its other six columns are nullable
            // text.
            Migration migration2To3 = new Migration(2, 3) {
                @Override
                public final void migrate(@NonNull SupportSQLiteDatabase database) {
                    database.execSQL("CREATE TABLE IF NOT EXISTS `MoreApps` (`packageName` TEXT NOT NULL, `iconUrl` TEXT, `title` TEXT, `description` TEXT, `sizeAndRatings` TEXT, `downloads` TEXT, `url` TEXT, PRIMARY KEY(`packageName`))");
                }
            };

            if ("smart_lens".trim().length() == 0) {
                throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
            }
            // The application context is passed so the long-lived singleton does not hold on to an
            // Activity or other short-lived context it was first called with.
            instance = Room.databaseBuilder(
                    context.getApplicationContext(),
                    AppDatabase.class,
                    "smart_lens")
                    .addMigrations(migration1To2)
                    .addMigrations(migration2To3)
                    .build();
        }
        return instance;
    }
}
