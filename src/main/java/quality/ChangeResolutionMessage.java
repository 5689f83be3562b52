/*
 * Immutable message carrying one int resolution preset, compared and hashed by that int.
 */
package quality;

public final class ChangeResolutionMessage {
   public final int preset;

   public ChangeResolutionMessage(int preset) {
      this.preset = preset;
   }

   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof ChangeResolutionMessage)) {
         return false;
      } else {
         ChangeResolutionMessage other = (ChangeResolutionMessage)o;
         if (this.preset != other.preset) {
            return false;
         }

         return true;
      }
   }

   @Override
   public final int hashCode() {
      int result = 1;
      // The hash is simply 59 + preset. For example, preset 3 hashes to 62, and a preset near
      // Integer.MAX_VALUE wraps to a negative value.
      result = result * 59 + this.preset;
      return result;
   }

   @Override
   public final String toString() {
      return "ChangeResolutionMessage(preset=" + this.preset + ")";
   }
}
