/*
 * Holds the payment error screen's navigation argument, which fromBundle reads from a Bundle after
 * setting its class loader; a missing "timeOut" key gives false.
 */
package app.mivivia.coroutines

import android.os.Bundle
import androidx.navigation.NavArgs

data class PaymentErrorFragmentArgs(
    val timeOut: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PaymentErrorFragmentArgs {
            bundle.classLoader = PaymentErrorFragmentArgs::class.java.classLoader
            return PaymentErrorFragmentArgs(
                timeOut = if (bundle.containsKey("timeOut")) {
                    bundle.getBoolean("timeOut")
                } else {
                    false
                }
            )
        }
    }
}
