/*
 * Holds the app's custom permission names as string constants, grouped in a nested class so code
 * can refer to them as Manifest.permission fields.
 */
package com.ralvovo.guoyao;

public final class Manifest {
  public static final class permission {
    public static final String auth = "com.ralvovo.guoyao.permission.auth";
    public static final String welcome = "com.ralvovo.guoyao.permission.welcome";
    public static final String wxentry = "com.ralvovo.guoyao.permission.wxentry";
    public static final String wxpayentry = "com.ralvovo.guoyao.permission.wxpayentry";
  }
}
