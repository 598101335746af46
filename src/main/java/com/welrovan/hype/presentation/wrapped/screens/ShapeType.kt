/*
 * Declares five shape kinds as plain enum constants carrying no data.
 */
package com.welrovan.hype.presentation.wrapped.screens

enum class ShapeType {
    STAR, SPIRAL, SQUIGGLE, CIRCLE_GRID, ARC,
}
