package app.gamepad3

import ru.telvolin.mivivia_tv.common.ui.order.OrderPayFragment

/** Whether the order-pay screen was opened with an amount to pay, which its "pay amount" line shows. */
fun hasPayAmount(fragment: OrderPayFragment): Boolean = fragment.args.price.isNotBlank()
