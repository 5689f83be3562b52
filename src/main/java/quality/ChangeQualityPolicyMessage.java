/*
 * Immutable message wrapping one QualityPolicy, which may be null, with value equality, hashing
 * and a readable string form.
 */
package quality;

public final class ChangeQualityPolicyMessage {
   public final QualityPolicy newQualityPolicy;

   public ChangeQualityPolicyMessage(QualityPolicy newQualityPolicy) {
      this.newQualityPolicy = newQualityPolicy;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof ChangeQualityPolicyMessage)) {
         return false;
      } else {
         ChangeQualityPolicyMessage other = (ChangeQualityPolicyMessage)o;
         Object this$newQualityPolicy = this.newQualityPolicy;
         Object other$newQualityPolicy = other.newQualityPolicy;
         // Two null policies are equal, and a null policy never equals a non-null one, so equals
         // does not throw on null.
         if (this$newQualityPolicy == null) {
            if (other$newQualityPolicy != null) {
               return false;
            }
         } else if (!this$newQualityPolicy.equals(other$newQualityPolicy)) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      int result = 1;
      Object $newQualityPolicy = this.newQualityPolicy;
      // A null policy hashes to 59 + 43 = 102. Otherwise the result is 59 plus the enum constant's
      // hashCode, which is identity-based, so hashes can differ between runs and should not be
      // persisted.
      result = result * 59 + ($newQualityPolicy == null ? 43 : $newQualityPolicy.hashCode());
      return result;
   }

   @Override
   public final String toString() {
      return "ChangeQualityPolicyMessage(newQualityPolicy=" + this.newQualityPolicy + ")";
   }
}
