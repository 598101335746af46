/*
 * An empty final class that implements gt5, with no fields or methods.
 */
package unnamed;

public final class UnusedMarker implements gt5 {}
