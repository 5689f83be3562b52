/*
 * Keeps the ArrayList<String> type at runtime so Gson can deserialize a JSON string array.
 */
package ru.telvolin.mivivia.api

import com.google.gson.reflect.TypeToken

class StunServersList : TypeToken<ArrayList<String>>()
