/*
 * A single-method contract: implementers free their resource in dispose.
 */
package resources;

/** A resource that an emitter releases once it has ended. */
public interface Releasable {
    void dispose();
}
