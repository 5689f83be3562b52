/*
 * Immutable answer describing the stream's quality settings: policy, frame size, current quality,
 * an optional target frame rate, and the possible resolutions and frame rates. Any field may be
 * null. equals treats two nulls as equal, and hashCode hashes null as 43.
 */
package quality;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class StreamQualityResponse {
   public final QualityPolicy policy;
   public final FrameSizeValue resolution;
   public final QualityValue currentQuality;
   /**
    * A boxed Float lets the target rate be absent. Float.equals treats NaN as equal to itself and
    * 0.0f as unequal to -0.0f.
    */
   public final Float targetFps;
   /**
    * The constructor stores the caller's ArrayList reference as given. Later changes to that list
    * are visible here and change equals and hashCode results.
    */
   public final List possibleResolutions;
   /**
    * HashSet equality ignores order, unlike the list of resolutions; the stored reference is the
    * caller's set itself.
    */
   public final Set possibleFps;

   public StreamQualityResponse(QualityPolicy policy, FrameSizeValue resolution, QualityValue currentQuality, Float targetFps, ArrayList possibleResolutions, HashSet possibleFps) {
      this.policy = policy;
      this.resolution = resolution;
      this.currentQuality = currentQuality;
      this.targetFps = targetFps;
      this.possibleResolutions = possibleResolutions;
      this.possibleFps = possibleFps;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof StreamQualityResponse)) {
         return false;
      } else {
         StreamQualityResponse other = (StreamQualityResponse)o;
         // Fields are checked in this order: targetFps, policy, resolution, currentQuality, then
         // the two collections. The first mismatch returns false.
         if (this.targetFps == null ? other.targetFps != null : !this.targetFps.equals(other.targetFps)) {
            return false;
         } else if (this.policy == null ? other.policy != null : !this.policy.equals(other.policy)) {
            return false;
         } else if (this.resolution == null ? other.resolution != null : !this.resolution.equals(other.resolution)) {
            return false;
         } else if (this.currentQuality == null ? other.currentQuality != null : !this.currentQuality.equals(other.currentQuality)) {
            return false;
         } else if (this.possibleResolutions == null ? other.possibleResolutions != null : !this.possibleResolutions.equals(other.possibleResolutions)) {
            return false;
         } else if (this.possibleFps == null ? other.possibleFps != null : !this.possibleFps.equals(other.possibleFps)) {
            return false;
         } else {
            return true;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Starting from 59 + hash matches the usual 1 * 59 + hash seed. With every field null, the
      // result is 437864549, after the final multiply wraps past Integer.MAX_VALUE.
      int result = 59 + (this.targetFps != null ? this.targetFps.hashCode() : 43);
      result = result * 59 + (this.policy != null ? this.policy.hashCode() : 43);
      result = result * 59 + (this.resolution != null ? this.resolution.hashCode() : 43);
      result = result * 59 + (this.currentQuality != null ? this.currentQuality.hashCode() : 43);
      result = result * 59 + (this.possibleResolutions != null ? this.possibleResolutions.hashCode() : 43);
      return result * 59 + (this.possibleFps != null ? this.possibleFps.hashCode() : 43);
   }

   @Override
   public final String toString() {
      return "StreamQualityResponse(policy=" + this.policy + ", resolution=" + this.resolution + ", currentQuality=" + this.currentQuality + ", targetFps=" + this.targetFps + ", possibleResolutions=" + this.possibleResolutions + ", possibleFps=" + this.possibleFps + ")";
   }
}
