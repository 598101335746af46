/*
 * Two possible results: Dismissed and ActionPerformed.
 */
package unnamed;

public enum SnackbarResult {
	Dismissed,
	ActionPerformed
}
