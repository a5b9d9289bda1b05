/*
 * A builder interface whose only method returns a jd.b instance.
 */
package builder.component;

public interface ComponentBuilder {
  jd.b build();
}
