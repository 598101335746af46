/*
 * Contract for opening a SqlConnection identified by a name.
 */
package unnamed;

public interface StreamOpener {
    SqlConnection open(String name);
}
