/*
 * Has no fields or members, so only the type of an instance means anything.
 */
package ru.telvolin.mivivia_tv.common.event

class EndSessionRequest
