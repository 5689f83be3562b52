package api

/** Holds the API client that pollers call. */
class ApiHolder<T>(val service: T)
