/*
 * Immutable message wrapping one QualityValue, which may be null, with value equality and hashing.
 */
package quality;

public final class ChangeQualityValueMessage {
   public final QualityValue value;

   public ChangeQualityValueMessage(QualityValue value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof ChangeQualityValueMessage)) {
         return false;
      } else {
         ChangeQualityValueMessage other = (ChangeQualityValueMessage)o;
         Object this$value = this.value;
         Object other$value = other.value;
         // Null is handled on both sides: two nulls are equal, and null against non-null is
         // unequal.
         if (this$value == null) {
            if (other$value != null) {
               return false;
            }
         } else if (!this$value.equals(other$value)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      int result = 1;
      Object $value = this.value;
      // A null value hashes to 102 (59 + 43). Any enum value contributes its identity-based
      // hashCode, so the number is stable only within one run.
      result = result * 59 + ($value == null ? 43 : $value.hashCode());
      return result;
   }

   @Override
   public final String toString() {
      return "ChangeQualityValueMessage(value=" + this.value + ")";
   }
}
