package payment

/** The order could not be made: the chosen computer is already booked by someone else. */
class BookedException(message: String?) : Exception(message)
