/*
 * Immutable value that holds one int and bases equality and hashing on that int alone.
 */
package app.session2;

import text.HashHelper;

public final class DeviceUiState {
    public final int current;

    // Bit 0 of the mask selects the default value (0) for current.
    public DeviceUiState(int current, int defaultsMask) {
        this.current = (defaultsMask & 1) != 0 ? 0 : current;
    }
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (!(other instanceof DeviceUiState))
            return false;
        return this.current == ((DeviceUiState) other).current;
    }
    public int hashCode() {
        // Integer.hashCode(-1) is -1, so current 2 hashes to -1 + 2 * 31 = 61.
        return Integer.hashCode(-1) + Integer.hashCode(this.current) * 31;
    }
    public String toString() {
        // The battery part of the text is fixed at -1 and does not come from a field.
        return HashHelper.concat(new StringBuilder("DeviceUIState(current="), this.current, ", battery=-1)");
    }
}
