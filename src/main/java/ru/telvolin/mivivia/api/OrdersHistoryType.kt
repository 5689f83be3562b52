/*
 * Keeps the List<MiviviaSessionHistoryEntry> type at runtime so Gson can deserialize history
 * entries.
 */
package ru.telvolin.mivivia.api

import com.google.gson.reflect.TypeToken
import ru.telvolin.mivivia.api.model.MiviviaSessionHistoryEntry

class OrdersHistoryType : TypeToken<List<MiviviaSessionHistoryEntry>>()
