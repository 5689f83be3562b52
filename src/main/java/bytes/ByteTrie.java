/*
 * Looks up a dotted name in a byte buffer of sorted, newline-terminated entries and returns the
 * matching entry as a UTF-8 string, or null when nothing matches. select narrows a byte range
 * [low, high). At each step it lands on a midpoint, widens it to the whole entry around it, and
 * compares that entry with the labels read as one dotted string. The buffer must be sorted in
 * unsigned byte order, and every entry must end in a newline.
 */
package bytes;

import kotlin.text.Charsets;

import app.bytes.Bytes;

import util.ByteUtil;

public final class ByteTrie {
    public static final ByteTrie INSTANCE = new ByteTrie();

    // Binary search over newline-separated entries for the labels from labelIndex on, joined by '.'
    public static final String select(Bytes bytes, Bytes[] labels, int labelIndex) {
        Bytes defaultLabel = ByteLabels.DEFAULT_LABEL;
        int high = bytes.size();
        int low = 0;
        while (low < high) {
            int mid;
            // Walk back from the midpoint to the newline before it, or to -1 at the buffer start,
            // so that entryStart is the first byte of a whole entry.
            for (mid = (low + high) / 2; mid > -1 && bytes.getByte(mid) != 10; mid--) {
            }
            int entryStart = mid + 1;
            int offset = 1;
            int entryEnd;
            // The scan starts one byte past entryStart, so every entry is taken to hold at least
            // one byte before its newline.
            while (true) {
                entryEnd = entryStart + offset;
                if (bytes.getByte(entryEnd) == 10) {
                    break;
                }
                offset++;
            }
            int entryLength = entryEnd - entryStart;
            int currentLabel = labelIndex;
            int expectDot = 0;
            int labelByteIndex = 0;
            int byteIndex = 0;
            int compareResult;
            while (true) {
                int labelByte;
                if (expectDot != 0) {
                    labelByte = 46;
                    expectDot = 0;
                } else {
                    byte rawLabelByte = labels[currentLabel].getByte(labelByteIndex);
                    byte[] byteTable = ByteUtil.BYTES;
                    labelByte = rawLabelByte & 0xff;
                }
                byte entryByte = bytes.getByte(entryStart + byteIndex);
                byte[] byteTable = ByteUtil.BYTES;
                // Bytes are compared as unsigned values, so bytes 0x80 and above sort after ASCII.
                compareResult = labelByte - (entryByte & 0xff);
                if (compareResult != 0) {
                    break;
                }
                byteIndex++;
                labelByteIndex++;
                if (byteIndex == entryLength) {
                    break;
                }
                if (labels[currentLabel].size() != labelByteIndex) {
                    continue;
                }
                if (currentLabel == labels.length - 1) {
                    break;
                }
                currentLabel++;
                // Setting -1 here means the increment after the '.' comparison brings the index to
                // 0, the next label's first byte.
                labelByteIndex = -1;
                expectDot = 1;
            }
            if (compareResult >= 0) {
                if (compareResult > 0) {
                    low = entryEnd + 1;
                    continue;
                }
                // A tie on every compared byte means one side ran out, and the shorter side sorts
                // first. For example, labels ["co"] against entry "com" give entryRemaining 1 and
                // labelsRemaining 0, so high moves to mid. Equal counts mean a full match.
                int entryRemaining = entryLength - byteIndex;
                int labelsRemaining = labels[currentLabel].size() - labelByteIndex;
                currentLabel++;
                int length = labels.length;
                for (; currentLabel < length; currentLabel++) {
                    labelsRemaining += labels[currentLabel].size();
                }
                if (labelsRemaining >= entryRemaining) {
                    if (labelsRemaining <= entryRemaining) {
                        return bytes.substring(entryStart, entryLength + entryStart).string(Charsets.UTF_8);
                    }
                    low = entryEnd + 1;
                    continue;
                }
            }
            high = mid;
        }
        return null;
    }
}
