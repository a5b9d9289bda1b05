/*
 * Two int constants, 0 and 9, that javac compiles into any class reading them.
 */
package app.resourceids;

public class Limits {
    public static final int minValue = 0;
    public static final int maxValue = 9;
}
