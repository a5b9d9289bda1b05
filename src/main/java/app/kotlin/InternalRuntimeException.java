/*
 * Unchecked exception with only the default constructor, so it carries no message.
 */
package app.kotlin;

public class InternalRuntimeException extends RuntimeException {
}
