/*
 * Value holder with no state: result and cancellation are always null, so any two instances
 * compare equal and print identically.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class CompletedWithCancellation {
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CompletedWithCancellation)) {
         return false;
      } else {
         // Both comparisons are null against null and always pass, which leaves the instanceof
         // check as the only real test.
         if (!Intrinsics.areEqual((Object)null, (Object)null)) {
            return false;
         } else {
            return Intrinsics.areEqual((Object)null, (Object)null);
         }
      }
   }

   // every instance has the same hash, matching equals
   @Override
   public final int hashCode() {
      return 0;
   }

   @Override
   public final String toString() {
      return "CompletedWithCancellation(result=" + (Object)null + ", onCancellation=" + (Object)null + ')';
   }
}
