/*
 * Declares an enum with exactly two search bar levels, Active and Raised.
 */
package com.welrovan.hype.presentation.drawer2

enum class Drawer2SearchBarLevel { Active, Raised }
