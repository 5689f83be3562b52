package ru.telvolin.design

/**
 * Initial value for the root checkbox of a group: unchecked.
 */
private val CHECKBOX_ROOT_DEFAULT = IndeterminateCheckBoxState.UNCHECKED
