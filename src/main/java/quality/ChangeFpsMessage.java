/*
 * Immutable message carrying a single frame-rate float, with value equality.
 */
package quality;

public final class ChangeFpsMessage {
   public final float fps;

   public ChangeFpsMessage(float fps) {
      this.fps = fps;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof ChangeFpsMessage)) {
         return false;
      } else {
         ChangeFpsMessage other = (ChangeFpsMessage)o;
         // Float.compare makes NaN equal to NaN and 0.0f unequal to -0.0f, which matches the
         // floatToIntBits used by hashCode.
         if (Float.compare(this.fps, other.fps) != 0) {
            return false;
         }
         return true;
      }
   }

   @Override
   public final int hashCode() {
      int result = 1;
      // For example, fps 1.0f hashes to 59 + 1065353216 = 1065353275.
      result = result * 59 + Float.floatToIntBits(this.fps);
      return result;
   }

   @Override
   public final String toString() {
      return "ChangeFpsMessage(value=" + this.fps + ")";
   }
}
