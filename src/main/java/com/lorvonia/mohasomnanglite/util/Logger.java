package com.lorvonia.mohasomnanglite.util;

/**
 * print has an empty body, so calls to it produce no output.
 */
public class Logger {
    
  public static final boolean isDebug=false;

  public static void print(String TAG, String linePrint) {
      
  }
  
}
