/*
 * Returns a new mutable list of the given strings, or ["default"] when none are passed; a null
 * array throws NullPointerException.
 */
package util.strings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StringListUtils {
  public static List<String> listOrDefault(String... list) {
    if (list.length == 0) {
      List<String> ret = new ArrayList<>();
      ret.add("default");
      return ret;
    }
    return new ArrayList<>(Arrays.asList(list));
  }
}
