/*
 * Empty class with no state; an instance means something only through its type.
 */
package ru.telvolin.remoteplay.input.event;

public class StatsOpenRequest {}
