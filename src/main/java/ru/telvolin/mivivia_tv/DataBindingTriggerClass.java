/*
 * Declares an empty public class with no fields or methods.
 */
package ru.telvolin.mivivia_tv;

public class DataBindingTriggerClass {
}
