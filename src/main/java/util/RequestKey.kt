package util

import java.util.UUID

/** A fresh random key that tells one request from another (sent with an order). */
fun newRequestKey(): UUID = UUID.randomUUID()
