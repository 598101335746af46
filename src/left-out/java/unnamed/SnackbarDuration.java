/*
 * Three duration choices declared as Short, Long, Indefinite, so ordinal() gives 0, 1 and 2.
 */
package unnamed;

public enum SnackbarDuration {
    Short,
    Long,
    Indefinite
}
