/*
 * Holds styling objects for a date calendar built from the current theme, and a second constructor
 * reuses the same fields to carry ad client dependencies. The theme constructor reads one
 * styled-attribute array, turns each style resource into an item style and the range fill color
 * into a paint, then recycles the array. A static helper logs a no-ads fallback event through the
 * shared ad client registry.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzbfw;
import com.google.android.gms.internal.ads.zzbfx;
import com.google.android.gms.internal.ads.zzbqz;
import com.google.android.gms.internal.ads.zzbvi;

public final class CalendarStyles {
   public final Object dayStyle;
   public final Object dayInvalidStyle;
   public final Object daySelectedStyle;
   public final Object dayTodayStyle;
   public final Object yearStyle;
   public final Object yearSelectedStyle;
   public final Object yearTodayStyle;
   public Object paint;

   public CalendarStyles(Context context) {
      // The calendar style is resolved from the theme attribute and then read against the
      // MaterialCalendar styleable, and every read below must happen before the recycle at the
      // end.
      TypedArray array = context.obtainStyledAttributes(ThemeResolver.resolve(context, com.google.android.material.datepicker.c.class.getCanonicalName(), MaterialAttrs.materialCalendarStyle).data, MaterialStyleables.MaterialCalendar);
      // A missing attribute yields resource id 0, and ItemStyle.create receives that 0.
      this.dayStyle = ItemStyle.create(context, array.getResourceId(MaterialStyleables.MaterialCalendar_dayStyle, 0));
      this.dayInvalidStyle = ItemStyle.create(context, array.getResourceId(MaterialStyleables.MaterialCalendar_dayInvalidStyle, 0));
      this.daySelectedStyle = ItemStyle.create(context, array.getResourceId(MaterialStyleables.MaterialCalendar_daySelectedStyle, 0));
      this.dayTodayStyle = ItemStyle.create(context, array.getResourceId(MaterialStyleables.MaterialCalendar_dayTodayStyle, 0));
      ColorStateList rangeFillColor = ColorResources.getColorStateList(context, array, MaterialStyleables.MaterialCalendar_rangeFillColor);
      this.yearStyle = ItemStyle.create(context, array.getResourceId(MaterialStyleables.MaterialCalendar_yearStyle, 0));
      this.yearSelectedStyle = ItemStyle.create(context, array.getResourceId(MaterialStyleables.MaterialCalendar_yearSelectedStyle, 0));
      this.yearTodayStyle = ItemStyle.create(context, array.getResourceId(MaterialStyleables.MaterialCalendar_yearTodayStyle, 0));
      Paint rangePaint = new Paint();
      this.paint = rangePaint;
      // Only the default color of the fill list is used, so the range paint ignores colors for
      // other states.
      rangePaint.setColor(rangeFillColor.getDefaultColor());
      // Recycling returns the array to the system and it may not be read afterwards, so this step
      // stays last.
      array.recycle();
   }

   public static void logNoAdsFallback(Context context, String flow) {
      Bundle bundle = new Bundle();
      bundle.putString("action", "no_ads_fallback");
      bundle.putString("flow", flow);
      AdClientRegistry registry = AdClientRegistry.instance;
      // The bundle carries the action no_ads_fallback and the caller's flow name, and it is sent
      // with the registry's version info, the tag gmob-apps and a true flag.
      registry.util.zzo(context, registry.versionInfo.zza, "gmob-apps", bundle, true);
   }

   // The same fields also hold the ad client's dependencies.
   public CalendarStyles(AdManagerFactory managerFactory, AdLoaderFactory loaderFactory, AdSettingsFactory settingsFactory, zzbfw adComponent, zzbvi offlineComponent, zzbqz mediationComponent, zzbfx overlayComponent) {
      // The paint field is not assigned here and stays null for objects built this way.
      this.dayStyle = managerFactory;
      this.daySelectedStyle = loaderFactory;
      this.dayTodayStyle = settingsFactory;
      this.yearStyle = adComponent;
      this.yearSelectedStyle = offlineComponent;
      this.yearTodayStyle = mediationComponent;
      this.dayInvalidStyle = overlayComponent;
   }
}
