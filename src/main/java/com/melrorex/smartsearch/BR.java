/*
 * Gives each bindable property name a fixed integer id, from 0 through 20, which binding code
 * passes around in place of the name. DataBinderMapperImpl.InnerBrLookup maps the same numbers
 * back to these names, so an id changed here must change there as well.
 */
package com.melrorex.smartsearch;

public class BR {
  /**
   * Id 0 is the one the data binding library uses to mean that every property changed.
   */
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int currentText = 2;

  public static final int enabled = 3;

  public static final int engine = 4;

  public static final int engineHost = 5;

  public static final int engineIcon = 6;

  public static final int handler = 7;

  public static final int id = 8;

  public static final int isFirstInstall = 9;

  public static final int isMultiSelect = 10;

  public static final int item = 11;

  public static final int listener = 12;

  public static final int myImage = 13;

  public static final int mySetting = 14;

  public static final int name = 15;

  public static final int postFileKey = 16;

  public static final int resultOpenAction = 17;

  public static final int safeEditable = 18;

  public static final int state = 19;

  public static final int uploadUrl = 20;
}
