/*
 * Checked exception that carries only the message string it is given.
 */
package net.fendevik.exceptions;

public class ResponseConvertException extends Exception {
  public ResponseConvertException(String s) {
    super(s);
  }
}
