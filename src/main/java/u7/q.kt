package u7

/**
 * Context that turns a JSON tree back into an object (Gson's deserialization context, under the
 * name the settings converter implements).
 */
interface q
