/*
 * Shared OrderBase.Named instances, which Java sees as static fields through @JvmField.
 */
package app.order

/** The poll's start, its idle end (timeout, no time left) and an authorised-but-unpaid end. */
@JvmField val Loading: OrderBase = OrderBase.Named("Loading")
@JvmField val Idle: OrderBase = OrderBase.Named("Idle")
@JvmField val NotPaid: OrderBase = OrderBase.Named("NotPaid")
