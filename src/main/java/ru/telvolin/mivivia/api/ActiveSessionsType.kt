/*
 * Keeps the List<MiviviaSession> type at runtime so Gson can deserialize session lists.
 */
package ru.telvolin.mivivia.api

import com.google.gson.reflect.TypeToken
import ru.telvolin.mivivia.api.model.MiviviaSession

class ActiveSessionsType : TypeToken<List<MiviviaSession>>()
