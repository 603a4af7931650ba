/*
 * Lists five shape kinds, keeping square and circle distinct from rectangle and oval.
 */
package app.ui.enums;

public enum Shape {
    RECTANGLE, SQUARE, OVAL, CIRCLE, TRIANGLE
}
