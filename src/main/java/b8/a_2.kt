package b8

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/** Type tokens for the settings converter: Gson's TypeToken does the work. */
object a_2 {
    fun get(type: Type): TypeToken<*> = TypeToken.get(type)
}
