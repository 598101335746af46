/*
 * A single-method callback interface, so a Java or Kotlin lambda can implement it.
 */
package unnamed;

/**
 * Told by ColorPickerView of each colour the user picks.
 */
public interface ColorChangeListener {
   void onColorChanged(int color);
}
