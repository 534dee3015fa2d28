/*
 * Holds shared boxed Boolean constants for the values true and false.
 */
package app.constants;

public final class BooleanConstants {

    public static final Boolean trueValue = true;
    public static final Boolean falseValue = false;

}
