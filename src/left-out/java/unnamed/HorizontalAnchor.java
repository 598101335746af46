/*
 * Three horizontal anchor positions; ordinals run from 0 for Left to 2 for Right.
 */
package unnamed;

public enum HorizontalAnchor
{
    Left,

    Middle,

    Right
}
