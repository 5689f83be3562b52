package utils

import java.util.UUID

/** A new random id for one request (an order's comment, a request id), so the backend can tell retries apart. */
fun generateId(): UUID = UUID.randomUUID()
