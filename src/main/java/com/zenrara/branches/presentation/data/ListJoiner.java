/*
 * Concatenates a list of strings with one space after every item, so ["a","b"] yields "a b " and
 * an empty list yields "".
 */
package com.zenrara.branches.presentation.data;

import java.util.List;

public abstract class ListJoiner {
   private static final String joinStringsWithSpace(List list) {
      String result = "";

      for (String item : (List<String>) list) {
         result = result + item + " ";
      }

      return result;
   }

   public static String joinStrings(List list) {
      return joinStringsWithSpace(list);
   }
}
