/*
 * Lists four directions as enum constants, two vertical and two horizontal.
 */
package app.ui.enums;

public enum Direction {
    UP, DOWN, LEFT, RIGHT
}
