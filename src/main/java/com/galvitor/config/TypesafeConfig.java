package com.galvitor.config;

import com.typesafe.config.ConfigFactory;

import java.util.List;

/**
 * Config on the Typesafe Config library, loaded from the classpath by name.
 */
public class TypesafeConfig implements Config {

  private final com.typesafe.config.Config config;

  public TypesafeConfig(String name) {
    // Reads the named classpath resource, layered with reference settings and system property
    // overrides.
    config = ConfigFactory.load(name);
  }

  @Override
  public Boolean getBoolean(String key) {
    // hasPath comes first because the library's getters throw on a missing key; a key set to null
    // also counts as missing.
    return config.hasPath(key) ? config.getBoolean(key) : null;
  }

  @Override
  public String getString(String key, String defaultValue) {
    return config.hasPath(key) ? config.getString(key) : defaultValue;
  }

  @Override
  public Integer getInt(String key) {
    return config.hasPath(key) ? config.getInt(key) : null;
  }

  /**
   * Each element keeps its own type.
   */
  @Override
  public List<?> getList(String key) {
    // A missing key gives null, not an empty list.
    return config.hasPath(key) ? config.getAnyRefList(key) : null;
  }
}
