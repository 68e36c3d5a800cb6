package com.ixmerex.deersound;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {

  /**
   * Permission strings declared by the app manifest, exposed as constants for code that checks
   * them.
   */
  public static final class permission {

    public static final String JPUSH_MESSAGE = "com.ixmerex.deersound.permission.JPUSH_MESSAGE";
  }
}
