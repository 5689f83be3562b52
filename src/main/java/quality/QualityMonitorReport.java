/*
 * Immutable wrapper around one report string, compared and hashed by the string's content. A null
 * string is allowed.
 */
package quality;

public final class QualityMonitorReport {
   public final String value;

   public QualityMonitorReport(String value) {
      this.value = value;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof QualityMonitorReport)) {
         return false;
      } else {
         QualityMonitorReport other = (QualityMonitorReport)o;
         Object this$value = this.value;
         Object other$value = other.value;
         // A null value equals only another null value.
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
      // A null value hashes to 59 + 43 = 102. Otherwise the result is 59 plus String.hashCode, so
      // "a" (hash 97) gives 156.
      result = result * 59 + ($value == null ? 43 : $value.hashCode());
      return result;
   }

   @Override
   public final String toString() {
      return "QualityMonitorReport(value=" + this.value + ")";
   }
}
