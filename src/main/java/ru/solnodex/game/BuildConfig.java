package ru.solnodex.game;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "sk.cards.comcom";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "74";
  public static final int VERSION_CODE = Integer.parseInt("74");
}
