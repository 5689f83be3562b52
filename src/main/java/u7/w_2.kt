package u7

/**
 * Context that turns an object into a JSON tree (Gson's serialization context, under the name the
 * settings converter implements).
 */
interface w_2
