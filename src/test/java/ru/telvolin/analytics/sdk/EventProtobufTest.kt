package ru.telvolin.analytics.sdk

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.analytics.sdk.proto.MessageRequest
import ru.telvolin.analytics.sdk.publicapi.event2.Event2

/**
 * J27 (part): a tracked event becomes the protobuf record the SDK stores and sends
 * (TrackerEventMapper -> EventSerializer -> proto MessageRequest) and reads back the same.
 */
@RunWith(RobolectricTestRunner::class)
class EventProtobufTest {
    @Test
    fun screenEventRoundTripsThroughProtobuf() {
        val event = Event2.ScreenEvent(
            eventName = "open",
            screenName = "catalog",
            customDimensions = mapOf("game" to "chess", "count" to 3),
        ).toTrackerEvent()

        val bytes = EventSerializer.serialize(event)
        val request = MessageRequest.parseFrom(bytes)
        assertEquals("screenview", request.mmEvent.maEventType)
        assertEquals("catalog", request.mmEvent.maTitle)

        val back = EventSerializer.deserialize(bytes).mmEvent
        assertEquals("open", back.event)
        assertEquals("chess", back.contentObject["game"])
        assertEquals(3L, back.contentObject["count"])
    }
}
