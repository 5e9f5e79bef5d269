/*
 * Holds a fixed width and height, each defaulting to zero.
 */
package ui.text

class Size(val width: Int = 0, val height: Int = 0)
