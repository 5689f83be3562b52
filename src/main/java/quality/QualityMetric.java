/*
 * Immutable sample of stream quality at one moment: a Date, a frame rate and a count of bytes
 * received. Instances are equal only when all three fields match, and the hash mixes all three.
 */
package quality;

import java.util.Date;

public final class QualityMetric {
   public final Date date;
   public final float fps;
   public final long bytesReceived;

   public QualityMetric(Date date, float fps, long bytesReceived) {
      this.date = date;
      this.fps = fps;
      this.bytesReceived = bytesReceived;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof QualityMetric)) {
         return false;
      } else {
         QualityMetric other = (QualityMetric)o;
         // The primitive fields are checked before the date, and Float.compare treats NaN as equal
         // to NaN.
         if (Float.compare(this.fps, other.fps) != 0) {
            return false;
         } else if (this.bytesReceived != other.bytesReceived) {
            return false;
         } else {
            Object this$date = this.date;
            Object other$date = other.date;
            if (this$date == null) {
               if (other$date != null) {
                  return false;
               }
            } else if (!this$date.equals(other$date)) {
               return false;
            }

            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      int result = 1;
      result = result * 59 + Float.floatToIntBits(this.fps);
      long $bytesReceived = this.bytesReceived;
      // Folds the 64-bit count into 32 bits by XORing its high and low halves. For example, 2^32 +
      // 5 gives 1 ^ 5 in the low word, so it contributes 4.
      result = result * 59 + (int)($bytesReceived >>> 32 ^ $bytesReceived);
      Object $date = this.date;
      // A null date contributes 43, so a sample without a date still hashes without throwing.
      result = result * 59 + ($date == null ? 43 : $date.hashCode());
      return result;
   }

   @Override
   public final String toString() {
      return "QualityMetric(date=" + this.date + ", fps=" + this.fps + ", bytesReceived=" + this.bytesReceived + ")";
   }
}
