/*
 * Declares an abstract subclass of BaseSpan that adds no members of its own.
 */
package unnamed;

public abstract class BaseNode extends BaseSpan {
}
