/*
 * A value type with no fields: every instance equals every other, hashes as Boolean true and
 * prints showed=true, so it stands for one fixed answer.
 */
package api.gamepad;

public final class ShowedOnboardingResponse {

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ShowedOnboardingResponse)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(true);
    }

    @Override
    public final String toString() {
        return "ShowedOnboardingResponse(showed=true)";
    }
}
