package com.zenrara.cart.presentation.data;

import java.util.List;

public abstract class StringListJoiner {
  /**
   * Example: ["a", "b"] gives "a b "; an empty list gives the empty string.
   */
  public static final String joinWithSpaces(List list) {
    return StringListJoiner.concatWithSpaces(list);
  }

  // Each element is followed by a single space, including the last one
  private static final String concatWithSpaces(List list) {
    String result = "";
    for (String element : (List<String>) list) {
      result += element + " ";
    }
    return result;
  }
}
