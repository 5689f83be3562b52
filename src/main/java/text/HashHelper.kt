/*
 * Static helpers that append to a caller's StringBuilder or concatenate strings. The builder
 * variants change and keep the caller's builder.
 */
package text

import android.util.Log

/**
 * String building shared by toString()s, cache keys, URLs and log lines.
 */
object HashHelper {
    /** [builder] + [value] + [tail]. */
    @JvmStatic
    fun appendTail(builder: StringBuilder, value: Int, tail: String): String =
        builder.append(value).append(tail).toString()

    /** [builder] + [value] + [tail]. */
    @JvmStatic
    fun concat(builder: StringBuilder, value: Any?, tail: String): String =
        builder.append(value).append(tail).toString()

    /** [prefix] followed by [index]. */
    @JvmStatic
    fun concat(index: Int, prefix: String): String = prefix + index

    /**
     * Plain concatenation with no separator: "ab" and "cd" give "abcd".
     */
    @JvmStatic
    fun join(first: String, second: String): String = first + second

    /** [url] with the query part [query] appended as is. */
    @JvmStatic
    fun appendQuery(url: String, query: String): String = url + query

    /** [url] + [separator] + [query]. */
    @JvmStatic
    fun joinQuery(url: String, separator: String, query: String): String = url + separator + query

    /** Logs "<class name><separator><message>" as an error under [tag]. */
    @JvmStatic
    fun log(clazz: Class<*>, builder: StringBuilder, separator: String, message: String, tag: String) {
        // The builder is appended to, not cleared, so its existing text leads the message. For
        // example, class Foo with ": " and "bad" adds "Foo: bad".
        Log.e(tag, builder.append(clazz.simpleName).append(separator).append(message).toString())
    }
}
