/*
 * Provides a single stateless WheelItem instance, shared wherever it is referenced.
 */
package ru.telvolin.design.wheel

object OffsetItem : WheelItem
