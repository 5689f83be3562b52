/*
 * Declares a marker interface with no members, so any type can implement it.
 */
package ru.telvolin.design.wheel

interface WheelItem
