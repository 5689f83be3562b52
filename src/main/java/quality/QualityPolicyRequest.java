package quality;

/**
 * Asks the quality controller to post the current stream quality state; carries no fields, its
 * type alone signals the request.
 */
public class QualityPolicyRequest {
}
