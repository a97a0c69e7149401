package com.galvitor.tests.utils;

/**
 * ANSI escape sequences for the colored test banner.
 */
public final class Tests {

  private Tests() {
  }

  public static String yellow() {
    return "\u001B[33m";
  }

  public static String red() {
    return "\u001B[31m";
  }

  public static String green() {
    return "\u001B[32m";
  }

  /**
   * Without reset, all later terminal output keeps the last color.
   */
  public static String reset() {
    return "\u001B[0m";
  }
}
