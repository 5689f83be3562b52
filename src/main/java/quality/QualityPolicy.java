/*
 * Three quality policies, held by ChangeQualityPolicyMessage and StreamQualityResponse.
 */
package quality;

public enum QualityPolicy {
   MAX_SPEED,
   MAX_QUALITY,
   MANUAL;
}
