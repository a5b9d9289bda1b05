/*
 * ClassCastException subtype whose only constructor requires a message.
 */
package app.kotlin;

public class TypeCastException extends ClassCastException {
  public TypeCastException(String message) {
    super(message);
  }
}
