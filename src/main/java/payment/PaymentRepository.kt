package payment

/**
 * The payment step that `androidx.room.q0_2` fetches payment methods through: the order's
 * [PaymentViewModel], which holds the app's API.
 */
typealias PaymentRepository = PaymentViewModel
