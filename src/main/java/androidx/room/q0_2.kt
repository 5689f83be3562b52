/*
 * Holds a type code, a receiver, an argument and a flag fixed at construction; run dispatches on
 * the type to one of four suspending jobs, each casting receiver or argument to what it needs, so
 * a type paired with the wrong constructor ends in a ClassCastException. invoke drops run's result
 * so the object can act as a suspend lambda, while callers that want the Result call run directly.
 * Type 1 sends an order built from the fragment's view model and navigates according to the
 * response. Types 2 and 3 return payment data wrapped in Results.
 */
package androidx.room

import android.support.v4.media.session.b_2
import android.util.Log
import androidx.navigation.ActionOnlyNavDirections
import extensions.getEmail
import extensions.hasLaunchExtras
import extensions.isTvDevice
import java.io.Serializable
import kotlinx.coroutines.CoroutineScope
import loader.PaymentStatusLoader
import app.sessions.nav.ActionGlobalOrderPayGraph as PaymentDirections
import payment.PaymentRepository
import ru.telvolin.mivivia.R
import ru.telvolin.mivivia.api.MiviviaApi
import ru.telvolin.mivivia_tv.television.ConnectionGamepadFragment
import util.newRequestKey

/**
 * Suspending work selected by type: 0 runs a write on the connection manager, 1 creates an order,
 * 2 loads the payment methods, any other type loads through a [PaymentStatusLoader].
 */
class q0_2 : suspend (CoroutineScope) -> Unit {
    /**
     * Picks the branch in run; 0, 1 and 2 have their own jobs and every other value falls through
     * to the status load.
     */
    private var type = 0
    private var receiver: Any? = null
    /**
     * Goes to p0_2 for type 0, is the seventh createOrder argument for type 1, is passed to
     * getPaymentMethods for type 2 and becomes force for type 3.
     */
    private var flag = false
    private var argument: Any? = null

    /*
      The value becomes the argument; the receiver stays unset.
     */
    constructor(
        receiver: Any?,
        flag: Boolean,
        type: Int
    ) {
        this.type = type
        argument = receiver
        this.flag = flag
    }

    /**
     * Types 0 and 3 read receiver and argument separately, so they need this constructor; type 2
     * reads only the argument and works with either.
     */
    constructor(
        receiver: Any?,
        flag: Boolean,
        argument: Serializable?,
        type: Int
    ) {
        this.type = type
        this.receiver = receiver
        this.flag = flag
        this.argument = argument
    }

    override suspend fun invoke(p1: CoroutineScope) {
        // Any Result from types 2 and 3 is discarded on this path.
        run(p1)
    }

    suspend fun run(scope: CoroutineScope): Any? {
        return when (type) {
            0 -> {
                internalConnection(scope)
            }
            1 -> {
                internalCreateOrder(scope)
            }
            2 -> {
                internalPaymentMethods(scope)
            }
            else -> {
                internalPaymentMethodsStatus(scope)
            }
        }
    }

    suspend fun internalConnection(scope: CoroutineScope) {
        val appDatabase = receiver as RoomDatabase
        val endpoints = argument as Array<String>
        appDatabase.useConnection(false, p0_2(appDatabase, flag, endpoints, null))
    }

    suspend fun internalCreateOrder(scope: CoroutineScope) {
        // Takes whichever field is set, so the fragment may come from either constructor.
        val noAmountFragment = (argument ?: receiver) as ConnectionGamepadFragment
        // Catches every exception thrown inside, including the one from gameId!! when the view
        // model has no game, so those cases end on the internet error screen.
        runCatching {
            // The order goes out through a MiviviaApi for the fragment's context.
            val resolver: MiviviaApi = MiviviaApi(noAmountFragment.requireContext())
            val paymentSystem = noAmountFragment.viewModel.tariffId
            val paymentMethod = noAmountFragment.viewModel.computerId
            val gameId = noAmountFragment.viewModel.gameModel?.id
            val tvDevice = noAmountFragment.isTvDevice()
            val serverSelected = b_2.K(b_2.I(noAmountFragment))?.needSteamAccount
            // compares two constants, so this is always false
            val email = if ("full".equals("partner", ignoreCase = true)) {
                noAmountFragment.getEmail()
            } else {
                null
            }
            val withPromoCode = noAmountFragment.viewModel.auto
            // the activity has to be attached; the value sent is the literal "null"
            val launchExtras = if (noAmountFragment.hasLaunchExtras()) {
                noAmountFragment.requireActivity()
                "null"
            } else {
                null
            }
            resolver.createOrder(
                gameId!!,
                paymentSystem,
                tvDevice,
                paymentMethod,
                serverSelected,
                false,
                flag,
                email,
                withPromoCode,
                newRequestKey().toString(),
                launchExtras
            )
        }.onSuccess { response ->
            val error = response?.error
            // An error of length zero counts as none and takes the payment path.
            if (error != null && error.length > 0) {
                b_2.Q(noAmountFragment, ActionOnlyNavDirections(R.id.action_global_bookedErrorFragment), null)
            } else {
                // A null response or a missing url, id or amount throws here, after runCatching
                // has finished, so the exception reaches the caller instead of the error
                // navigation.
                val paymentUrl = response!!.paymentUrl!!
                val orderId = response.orderId!!
                val paymentAmount = response.paymentAmount!!
                b_2.Q(noAmountFragment, PaymentDirections(orderId, paymentUrl, paymentAmount), null)
            }
        }.onFailure { e ->
            Log.e(
                "APP#ACME#GAMESTREAM#LOGS",
                CoroutineScope::class.java.simpleName + "# -> " + e.stackTraceToString()
            )
            // Network failures and a missing game id both end up on this screen.
            b_2.Q(noAmountFragment, ActionOnlyNavDirections(R.id.action_global_internetErrorFragment), null)
        }
    }

    suspend fun internalPaymentMethods(scope: CoroutineScope): Result<List<*>?> {
        val paymentAction = argument as PaymentRepository
        // Failures come back as a failed Result instead of being thrown.
        return runCatching {
            val paymentApi = paymentAction.api as MiviviaApi
            paymentApi.getPaymentMethods(flag)
        }
    }

    suspend fun internalPaymentMethodsStatus(scope: CoroutineScope): Result<Any?> {
        val paymentState = receiver as PaymentStatusLoader
        // Both fields are set before load, so load sees attempt 1 and the current flag on every
        // run, whatever an earlier call left.
        paymentState.attempt = 1
        paymentState.force = flag
        // The argument must be a String here, or the cast throws before load is called.
        return paymentState.load(argument as String)
    }
}
