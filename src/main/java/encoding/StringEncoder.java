package encoding;

/**
 * Turns a value into the form it must take inside a request URL.
 */
public interface StringEncoder {

  String encode(String value);
}
