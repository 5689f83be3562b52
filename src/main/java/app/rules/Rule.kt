package app.rules

/** A matching rule (by wildcard pattern or by typed value). */
interface Rule
