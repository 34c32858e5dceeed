/*
 * Declares one data binding identifier, _all, fixed at zero.
 */
package com.sf.ui_library;

public class BR {
  public static final int _all = 0;
}
