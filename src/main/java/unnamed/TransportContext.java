/*
 * Holds transport settings (backend name, extras, priority) built through a generated builder that
 * starts at DEFAULT priority. withPriority copies a context with only the priority changed, and
 * toString prints all three fields.
 */
package unnamed;

import android.util.Base64;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TransportContext {
   @AutoValue.Builder
   public abstract static class Builder {
   }

   public static TransportContextValue.Builder builder() {
      TransportContextValue.Builder builder = new TransportContextValue.Builder();
      builder.setPriority(TransportPriority.DEFAULT);
      return builder;
   }

   public abstract String getBackendName();

   public abstract byte[] getExtras();

   public abstract TransportPriority getPriority();

   public final TransportContextValue withPriority(TransportPriority priority) {
      // Copies the backend name and extras into a fresh builder, so only the priority differs from
      // this context.
      TransportContextValue.Builder builder = builder();
      builder.setBackendName(this.getBackendName());
      builder.setPriority(priority);
      builder.extras = this.getExtras();
      return builder.build();
   }

   @Override
   public final String toString() {
      StringBuilder result = new StringBuilder();
      result.append("TransportContext");
      Object[] parts = new Object[3];
      parts[0] = this.getBackendName();
      parts[1] = this.getPriority();
      String extras;
      // Null extras print as an empty string, the same as an empty array, e.g.
      // TransportContext(name, DEFAULT, ); otherwise flag 2 (NO_WRAP) keeps the Base64 text on one
      // line.
      if (this.getExtras() == null) {
         extras = "";
      } else {
         extras = Base64.encodeToString(this.getExtras(), 2);
      }

      parts[2] = extras;
      String formatted = String.format("(%s, %s, %s)", parts);
      result.append(formatted);
      return result.toString();
   }
}
