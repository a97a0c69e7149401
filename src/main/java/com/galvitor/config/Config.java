package com.galvitor.config;

import java.util.List;

/**
 * Typed settings by key; a missing key gives null.
 */
public interface Config {

  Boolean getBoolean(String key);

  /**
   * Unlike the other getters, a missing key gives defaultValue rather than null.
   */
  String getString(String key, String defaultValue);

  Integer getInt(String key);

  List<?> getList(String key);
}
