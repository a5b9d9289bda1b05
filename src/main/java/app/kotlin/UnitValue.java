/*
 * Single shared instance whose toString gives the fixed text kotlin.Unit.
 */
package app.kotlin;

public final class UnitValue {
  public static final UnitValue INSTANCE = new UnitValue();

  private UnitValue() {
  }

  @Override
  public String toString() {
    return "kotlin.Unit";
  }
}
