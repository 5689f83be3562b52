package ru.telvolin.mivivia.api

import com.google.gson.reflect.TypeToken
import ru.telvolin.mivivia.api.model.MiviviaGame

/**
 * The subclass keeps the generic ArrayList element type at runtime so Gson can build MiviviaGame
 * objects.
 */
class GamesByIdList : TypeToken<ArrayList<MiviviaGame>>()
