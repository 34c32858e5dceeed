/*
 * Holds binding property ids; only _all, meaning every property changed, is declared.
 */
package com.bravavio.ac18pro;

public class BR {
  public static final int _all = 0;
}
