/*
 * Gives Gson the Map<String, String> type used to parse the Russian layout JSON.
 */
package ru.telvolin.remoteplay.input;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class MappingTypeToken extends TypeToken<Map<String, String>> {
  public MappingTypeToken() {
  }
}
