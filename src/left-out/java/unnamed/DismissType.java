/*
 * Lists how a dismissal happened: unknown, automatic, click or swipe.
 */
package unnamed;

public enum DismissType {
    UNKNOWN_DISMISS_TYPE,
    AUTO,
    CLICK,
    SWIPE
}
