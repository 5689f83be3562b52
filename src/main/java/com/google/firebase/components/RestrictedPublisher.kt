package com.google.firebase.components

import com.google.firebase.events.Event
import com.google.firebase.events.Publisher

/**
 * The publisher a restricted component container (DeviceActionHandler's variant 4) hands out over
 * the real one ([delegate]): it passes on the events whose type the component declared
 * ([allowedEvents]) and refuses any other.
 */
class RestrictedPublisher(private val allowedEvents: Set<Class<*>>, private val delegate: Publisher) : Publisher {
    override fun publish(event: Event<*>) {
        if (!allowedEvents.contains(event.type)) {
            throw DependencyException("Attempting to publish an undeclared event $event.")
        }
        delegate.publish(event)
    }
}
