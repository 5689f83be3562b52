/*
 * Holds an immutable video frame width and height with value equality, so two messages of the same
 * size are equal and hash alike.
 */
package app.remoteplay;

import text.HashHelper;

public final class VideoFrameSizeMessage {
    public final int width;
    public final int height;

    public VideoFrameSizeMessage(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof VideoFrameSizeMessage)) {
            return false;
        } else {
            VideoFrameSizeMessage other = (VideoFrameSizeMessage) obj;

            if (this.width != other.width) {
                return false;
            } else {
                return this.height == other.height;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = 1;
        // Width 2 and height 3 give (1*59+2)*59+3 = 3602; swapping them gives 3600, so the order
        // of the two sizes affects the hash.
        result = result * 59 + this.width;
        result = result * 59 + this.height;
        return result;
    }

    @Override
    public final String toString() {
        return HashHelper.appendTail(new StringBuilder("VideoFrameSizeEvent(wight=").append(this.width).append(", height="), this.height, ")");
    }
}
