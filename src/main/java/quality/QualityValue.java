/*
 * Four quality levels, ordered LOW through ULTRA by declaration.
 */
package quality;

public enum QualityValue {
   LOW,
   MID,
   HIGH,
   ULTRA;
}
