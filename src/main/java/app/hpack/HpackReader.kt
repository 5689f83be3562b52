/*
 * Decodes HPACK primitives from a buffered byte source: prefix-coded integers, raw or
 * Huffman-coded strings, and header names looked up in the static table or a dynamic table. The
 * dynamic table array is filled from its end toward the front, so headerIndex is the free slot
 * just before the newest entry and the oldest entry sits at the last slot. insertEntry records
 * each entry in pendingHeaders, evicts oldest entries until the summed sizes in dynamicTableSize
 * fit maxDynamicTableSize, and doubles the array when it is full. getHeaderName maps indexes past
 * the static table onto the dynamic table, newest first.
 */
package app.hpack

import androidx.leanback.widget.d2_2
import app.bytes.Buffer
import app.bytes.BufferedSource
import app.bytes.Bytes
import app.bytes.Okio
import java.io.EOFException
import java.io.IOException

class HpackReader(source: ByteSource) {
    val pendingHeaders: ArrayList<HeaderEntry> = ArrayList()
    var dynamicTableSize = 0
    val source: BufferedSource

    /**
     * Frees at least i bytes by dropping entries from the oldest end and returns how many were
     * dropped; for example, freeing 100 bytes when the two oldest entries take 60 and 50 drops
     * both (100 → 40 → −10) and returns 2. The surviving entries are then shifted toward the end
     * of the array by that count, and headerIndex moves with them.
     */
    fun evictEntries(i: Int): Int {
        var i = i
        var i2 = 0
        if (i > 0) {
            var length = dynamicTable.size - 1
            while (true) {
                if (length < headerIndex || i <= 0) {
                    break
                }
                val headerEntry = dynamicTable[length]!!
                i -= headerEntry.size
                dynamicTableSize -= headerEntry.size
                entryCount--
                i2++
                length--
            }
            val headerEntryArr = dynamicTable
            System.arraycopy(headerEntryArr, headerIndex + 1, headerEntryArr, headerIndex + 1 + i2, entryCount)
            headerIndex += i2
        }
        return i2
    }

    @Throws(IOException::class)
    fun getHeaderName(index: Int): Bytes {
        if (index >= 0 && index <= StaticTable.entries.size - 1) {
            return StaticTable.entries[index].name
        }
        // The first index past the static table lands on headerIndex + 1, the newest dynamic
        // entry, and each later index is one entry older.
        val headerIndex = headerIndex + 1 + (index - StaticTable.entries.size)
        if (headerIndex >= 0) {
            val headerEntryArr = dynamicTable
            if (headerIndex < headerEntryArr.size) {
                return headerEntryArr[headerIndex]!!.name
            }
        }
        // The message reports the index plus one.
        throw IOException("Header index too large " + (index + 1))
    }

    fun insertEntry(entry: HeaderEntry) {
        pendingHeaders.add(entry)
        val bytes: Int = entry.size
        val i = maxDynamicTableSize
        // An entry larger than the whole table empties the table, so it is not stored, although it
        // is still added to pendingHeaders.
        if (bytes > i) {
            dynamicTable.fill(null)
            headerIndex = dynamicTable.size - 1
            entryCount = 0
            dynamicTableSize = 0
            return
        }
        // A non-positive amount makes evictEntries drop nothing.
        evictEntries(dynamicTableSize + bytes - i)
        val length = entryCount + 1
        val headerEntryArr = dynamicTable
        if (length > headerEntryArr.size) {
            val headerEntryArr2 = arrayOfNulls<HeaderEntry>(headerEntryArr.size * 2)
            // The old entries are copied into the upper half of the doubled array, keeping them at
            // the end; for example, a full 8-slot table moves to slots 8–15 and headerIndex
            // becomes 7, since dynamicTable still has its old size here.
            System.arraycopy(headerEntryArr, 0, headerEntryArr2, headerEntryArr.size, headerEntryArr.size)
            headerIndex = dynamicTable.size - 1
            dynamicTable = headerEntryArr2
        }
        val headerEntryArr3 = dynamicTable
        val index = headerIndex--
        headerEntryArr3[index] = entry
        entryCount++
        dynamicTableSize += bytes
    }

    @Throws(EOFException::class)
    fun readByteString(): Bytes {
        val huffmanDecode: Boolean
        val first: Int = source.readByte().toInt() and 0xff
        // The high bit of the first byte marks Huffman coding, and its low seven bits start the
        // length prefix.
        if ((first and 128) == 128) {
            huffmanDecode = true
        } else {
            huffmanDecode = false
        }
        val byteCount: Long =
            (readInt(first, 127)).toLong()
        return if (huffmanDecode) {
            // walk the Huffman trie bit by bit, emitting a byte at every leaf
            val buffer : Buffer=Buffer()
            val huffmanTrie : d2_2= ActionType.root
            var node : d2_2=huffmanTrie
            var j = 0
            // accumulatedBits counts input bytes read and stops the loop at the declared length;
            // i2 counts buffered bits not yet consumed, and each step indexes the current node's
            // table with the top eight of them.
            var accumulatedBits = 0L
            var i2 = 0
            while (accumulatedBits < byteCount) {
                val n: Int = source.readByte().toInt()
                j = j shl 8 or (n and 255)
                i2 += 8
                while (i2 >= 8) {
                    val node2: d2_2 = (node.d as Array<d2_2?>?)!![j ushr i2 - 8 and 255]!!
                    if (node2.d == null) {
                        i2 -= node2.c
                        buffer.writeByte(node2.b)
                        node = huffmanTrie
                    } else {
                        node = node2
                        i2 -= 8
                    }
                }
                accumulatedBits++
            }
            // After all input is read, the leftover bits are aligned to the top of an 8-bit index
            // and decoding goes on only while a leaf fits in the remaining bits; any other
            // remainder is dropped.
            while (i2 > 0) {
                val node2: d2_2 = (node.d as Array<d2_2?>?)!![j shl 8 - i2 and 255]!!
                val minute: Int = node2.c
                if (node2.d != null || minute > i2) {
                    break
                }
                i2 -= minute
                buffer.writeByte(node2.b)
                node = huffmanTrie
            }
            buffer.readByteString(buffer.size)
        } else {
            source.readByteString(byteCount)
        }
    }

    // reads a prefix-coded integer whose first byte is already known
    @Throws(EOFException::class)
    fun readInt(firstByte: Int, firstBytePrefixMask: Int): Int {
        // Example with mask 31: a first byte whose low five bits are 10 returns 10; if they are
        // 31, continuation bytes 154 and 10 give 31 + 26 + (10 shl 7) = 1337.
        if ((firstByte and firstBytePrefixMask) < firstBytePrefixMask) {
            return firstByte and firstBytePrefixMask
        }
        var result = firstBytePrefixMask.toLong()
        var shift = 0
        while (true) {
            val b: Int = source.readByte().toInt() and 0xff
            result += (b and 127).toLong() shl shift
            // The value may not exceed Int.MAX_VALUE, and more than five continuation bytes (shift
            // past 28) also throw.
            if (result > Int.MAX_VALUE) {
                throw IOException("HPACK integer too large")
            }
            if ((b and 128) == 0) {
                return result.toInt()
            }
            shift += 7
            if (shift > 28) {
                throw IOException("HPACK integer too large")
            }
        }
    }

    var entryCount = 0
    /**
     * 7 is the last slot of the initial 8-slot array, so the table starts empty.
     */
    var headerIndex = 7
    var dynamicTable: Array<HeaderEntry?> = arrayOfNulls<HeaderEntry>(8)
    /**
     * The 4096-byte default limit is the table size in bytes, not an entry count.
     */
    var maxDynamicTableSize = 4096

    init {
        this.source = Okio.buffer(source)
    }
}
