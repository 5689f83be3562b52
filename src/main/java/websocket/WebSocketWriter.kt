package websocket

import java.io.Closeable
import java.io.IOException
import java.util.Random

import app.bytes.Buffer
import app.bytes.BufferedSink
import app.bytes.ByteString

import t5.MaskUtils

import ya.IoUtils

/**
 * Encodes and writes WebSocket frames.
 */
class WebSocketWriter(
    /** The sink to which frames are written. */
    private val sink: BufferedSink,

    /** Random number generator to encode outgoing messages. */
    private val random: Random,

    /** Set true for per-message deflate compression. This is only valid for message frames. */
    private val perMessageDeflate: Boolean,

    /** Set true for no context takeover for per-message deflate. */
    private val noContextTakeover: Boolean,

    /** Minimum byte size to make compression effective.  */
    private val minimumDeflateSize: Long
) : Closeable {
    // Denotes if this writer is closed and no longer allowed to write to the underlying socket.
    var closed = false
        private set
    var messageDeflater: MessageDeflater? = null
        private set

    /** Holds the payload of the message frame being written. */
    private val messageBuffer = Buffer()
    private val sinkBuffer = sink.buffer
    private val maskKey: ByteArray = ByteArray(4)
    private val maskCursor: Buffer.UnsafeCursor = Buffer.UnsafeCursor()

    /**
     * Control frames always carry FIN (0x80 in b0) and the mask bit (0x80 in b1); the payload must
     * fit the 7-bit length, so at most 125 bytes.
     */
    fun writeControlFrame(opcode: Int, payload: ByteString) {
        if (closed) throw IOException("closed")

        val length = payload.size
        if (length > 125) throw IllegalArgumentException("Payload size must be less than or equal to 125")

        val b0 = 0x80 or opcode
        val b1 = 0x80 or length

        val sinkBuffer = sinkBuffer
        sinkBuffer.writeByte(b0)
        sinkBuffer.writeByte(b1)

        // A fresh mask key is drawn for every frame and is written right after the length byte.
        random.nextBytes(maskKey)
        sinkBuffer.write(maskKey)

        if (length > 0) {
            // Masking starts here so that bytes already buffered ahead of this frame are left
            // untouched.
            val payloadStart = sinkBuffer.size
            sinkBuffer.write(payload)

            sinkBuffer.readAndWriteUnsafe(maskCursor)
            maskCursor.seek(payloadStart)
            MaskUtils.toggleMask(maskCursor, maskKey)
            // The cursor must be closed before it can be attached again for the next frame.
            maskCursor.close()
        }
        sink.flush()
    }

    override fun close() {
        messageDeflater?.let { IoUtils.closeQuietly(it) }
        IoUtils.closeQuietly(sink)
    }

    /**
     * Writes a single message frame consisting of `data` to the underlying sink.
     */
    fun writeMessageFrame(data: ByteString) {
        if (closed) throw IOException("closed")

        // decide convert message to compressed one or not
        var b0 = 0
        val buffer = messageBuffer.apply { write(data) }
        // Compression applies only when enabled and the message has at least minimumDeflateSize
        // bytes; smaller messages go out as plain frames.
        if (perMessageDeflate && data.size >= minimumDeflateSize) {
            // lazy init
            val deflater = messageDeflater ?: MessageDeflater(noContextTakeover).apply { messageDeflater = this }

            val deflatedBytes = deflater.deflatedBytes
            // Leftover output from an earlier message would be sent with this one.
            require(deflatedBytes.size == 0L)
            // Without context takeover the dictionary is cleared, so each message decompresses on
            // its own.
            if (deflater.noContextTakeover) {
                deflater.deflater.reset()
            }
            // This drains messageBuffer; the compressed bytes are moved back into it below.
            deflater.deflaterSink.write(buffer, buffer.size)
            deflater.deflaterSink.flush()

            // a trailing empty deflate block is cut short, otherwise a zero byte is appended
            if (deflatedBytes.rangeEquals(deflatedBytes.size - EMPTY_DEFLATE_BLOCK.size, EMPTY_DEFLATE_BLOCK)) {
                val newSize = deflatedBytes.size - 4
                deflatedBytes.readAndWriteUnsafe().use { it.resizeBuffer(newSize) }
            } else {
                deflatedBytes.writeByte(0)
            }
            buffer.write(deflatedBytes, deflatedBytes.size)

            // compressed frame
            b0 = 0xc1
        } else {
            // uncompressed frame
            b0 = 0x81
        }
        val messageSize = buffer.size

        val sinkBuffer = sinkBuffer

        sinkBuffer.writeByte(b0)

        // Length encoding example: 100 bytes gives 0xE4; 300 bytes gives 0xFE then 0x012C; 70000
        // bytes gives 0xFF then eight length bytes.
        when {
            messageSize <= 125L -> sinkBuffer.writeByte(messageSize.toInt() or 0x80)
            messageSize <= 65535L -> {
                sinkBuffer.writeByte(126 or 0x80)
                sinkBuffer.writeShort(messageSize.toInt())
            }
            else -> {
                sinkBuffer.writeByte(127 or 0x80)
                // 64-bit big-endian length written straight into a segment
                val segment = sinkBuffer.writableSegment(8)
                val bytes = segment.data
                val limit = segment.limit
                bytes[limit] = (messageSize ushr 56 and 0xffL).toByte()
                bytes[limit + 1] = (messageSize ushr 48 and 0xffL).toByte()
                bytes[limit + 2] = (messageSize ushr 40 and 0xffL).toByte()
                bytes[limit + 3] = (messageSize ushr 32 and 0xffL).toByte()
                bytes[limit + 4] = (messageSize ushr 24 and 0xffL).toByte()
                bytes[limit + 5] = (messageSize ushr 16 and 0xffL).toByte()
                bytes[limit + 6] = (messageSize ushr 8 and 0xffL).toByte()
                bytes[limit + 7] = (messageSize and 0xffL).toByte()
                // Both the segment limit and the buffer size must advance, or the eight bytes stay
                // invisible.
                segment.limit = limit + 8
                sinkBuffer.size += 8L
            }
        }

        random.nextBytes(maskKey)
        sinkBuffer.write(maskKey)

        if (messageSize > 0L) {
            buffer.readAndWriteUnsafe(maskCursor)
            // Unlike control frames, the whole buffer is this frame's payload, so masking starts
            // at 0.
            maskCursor.seek(0L)
            MaskUtils.toggleMask(maskCursor, maskKey)
            maskCursor.close()
        }

        // Moving the whole buffer leaves messageBuffer empty for the next message.
        sinkBuffer.write(buffer, messageSize)
        sink.flush()
    }
}
