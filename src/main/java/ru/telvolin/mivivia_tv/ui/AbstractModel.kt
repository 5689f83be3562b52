/*
 * Common supertype for the models that card presenters bind to views.
 */
package ru.telvolin.mivivia_tv.ui

abstract class AbstractModel {}
