package com.ralrobex.musicplayer;

/**
 * A convenient access to bind view which relating to specific variable.
 */
public class BR {
  /**
   * These ids must match the keys in DataBinderMapperImpl.InnerBrLookup; 0 stands for all
   * variables.
   */
  public static final int _all = 0;

  public static final int adapter = 1;

  public static final int album = 2;

  public static final int click = 3;

  public static final int info = 4;

  public static final int vm = 5;
}
