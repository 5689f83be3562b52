/*
 * A static entry point to kotlinx.serialization's descriptor hashing; the result is whatever
 * hashCodeImpl returns for the descriptor and its type parameters.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;

/**
 * The hash code of a serial descriptor, from its serial name, element names and descriptors and
 * type parameters: kotlinx.serialization's own descriptor hashing (DispatchFunction0 kind 26).
 */
public final class DescriptorHashing {
    /**
     * The private constructor means the class only holds its static method.
     */
    private DescriptorHashing() {
    }

    public static int hashCodeOf(SerialDescriptor descriptor, SerialDescriptor[] typeParameters) {
        return PluginGeneratedSerialDescriptorKt.hashCodeImpl(descriptor, typeParameters);
    }
}
