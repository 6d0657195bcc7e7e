package me.elbedex.thapae;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
