package app.session

/** The payment methods page's card list: ItemAdapter in its payment methods mode (2). */
typealias PaymentMethodsAdapter = ItemAdapter
