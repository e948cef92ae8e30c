/*
 * Three static, non-final int fields, each initialized from an integer literal.
 */
package com.zenrara.core.designSystem;

public abstract class ViewIdResources {
  public static int viewIdA = 2131296265;
  public static int viewIdB = 2131296268;
  public static int viewIdC = 2131296269;

}
