/*
 * Plain enum with four cases and no fields.
 */
package unnamed;

/**
 * The part of ColorPickerView that the current gesture started on.
 */
public enum TouchTarget {
   NONE,
   LEFT_SLIDER,
   RIGHT_SLIDER,
   PETAL
}
