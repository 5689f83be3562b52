/*
 * Carries no data, so only the type of an instance means anything.
 */
package ru.telvolin.mivivia_tv.common.event

class BestServerRequest
