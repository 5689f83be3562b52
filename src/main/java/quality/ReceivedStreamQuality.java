/*
 * Immutable report of the stream's target frame rate, current quality level and possible
 * resolutions, with value equality over all three fields.
 */
package quality;

import java.util.ArrayList;

public final class ReceivedStreamQuality {
   public final int targetFps;
   public final QualityValue currentQuality;
   /**
    * Raw ArrayList with no element type. equals and hashCode dereference it without a null check,
    * so a null list makes them throw NullPointerException, unlike currentQuality, which is
    * null-checked.
    */
   public final ArrayList possibleResolutions;

   public ReceivedStreamQuality(int targetFps, QualityValue currentQuality, ArrayList possibleResolutions) {
      this.targetFps = targetFps;
      this.currentQuality = currentQuality;
      this.possibleResolutions = possibleResolutions;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof ReceivedStreamQuality)) {
         return false;
      } else {
         ReceivedStreamQuality other = (ReceivedStreamQuality)o;
         if (this.targetFps != other.targetFps) {
            return false;
         }
         QualityValue this$currentQuality = this.currentQuality;
         QualityValue other$currentQuality = other.currentQuality;
         if (this$currentQuality == null) {
            if (other$currentQuality != null) {
               return false;
            }
         } else if (!this$currentQuality.equals(other$currentQuality)) {
            return false;
         }
         // ArrayList equality compares elements pairwise in order, so the same resolutions listed
         // in another order are unequal.
         return this.possibleResolutions.equals(other.possibleResolutions);
      }
   }

   @Override
   public final int hashCode() {
      // For example, targetFps 30 gives (59 + 30) * 59 = 5251. currentQuality's hash, or 43 for
      // null, is then added, the sum multiplied by 59, and the list's hash added last.
      int result = (59 + this.targetFps) * 59;
      QualityValue $currentQuality = this.currentQuality;
      result = (result + ($currentQuality == null ? 43 : $currentQuality.hashCode())) * 59;
      return this.possibleResolutions.hashCode() + result;
   }

   @Override
   public final String toString() {
      return "ReceivedStreamQuality(targetFps=" + this.targetFps + ", currentQuality=" + this.currentQuality + ", possibleResolutions=" + this.possibleResolutions + ")";
   }
}
