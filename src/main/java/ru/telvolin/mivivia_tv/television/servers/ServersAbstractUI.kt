/*
 * Abstract base that gives every subclass a read-only integer id fixed at construction.
 */
package ru.telvolin.mivivia_tv.television.servers

abstract class ServersAbstractUI(val id: Int)
