/*
 * Gives Gson the Map<String, String> type used to parse the English layout JSON.
 */
package ru.telvolin.remoteplay.input;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
  public StringMapTypeToken() {
  }
}
