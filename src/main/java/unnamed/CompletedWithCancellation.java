package unnamed;

public final class CompletedWithCancellation {
   @Override
   public final boolean equals(Object other) {
      // Both compared values are constant null, so every instance equals every other.
      if (this == other) {
         return true;
      } else if (!(other instanceof CompletedWithCancellation)) {
         return false;
      } else {
         if (!KotlinIntrinsics.areEqual((Object)null, (Object)null)) {
            return false;
         } else {
            return KotlinIntrinsics.areEqual((Object)null, (Object)null);
         }
      }
   }

   // always throws a NullPointerException
   @Override
   public final int hashCode() {
      throw null;
   }

   @Override
   public final String toString() {
      // Result and onCancellation always print as null.
      return "CompletedWithCancellation(result=" + (Object)null + ", onCancellation=" + (Object)null + ')';
   }
}
