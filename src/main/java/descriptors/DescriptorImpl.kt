/*
 * Extends SerialDescriptor with the descriptors of the described type's type parameters, as an
 * array.
 */
package descriptors

import kotlinx.serialization.descriptors.SerialDescriptor

/** A serial descriptor that also tells its type parameters' descriptors (DispatchFunction0 kind 26 hashes them). */
interface DescriptorImpl : SerialDescriptor {
    val typeParameterDescriptors: Array<SerialDescriptor>
}
