/*
 * A Publisher whose publish always throws DependencyException naming the event. Any publish
 * through it fails at once, whatever the event.
 */
package com.google.firebase.components

import com.google.firebase.events.Event
import com.google.firebase.events.Publisher

/**
 * The publisher a restricted component container (DeviceActionHandler's variant 4) hands out in
 * place of the real one: it was given no events that the component may publish, so it refuses each.
 */
class RestrictedPublisher : Publisher {
    override fun publish(event: Event<*>) {
        throw DependencyException("Attempting to publish an undeclared event $event.")
    }
}
