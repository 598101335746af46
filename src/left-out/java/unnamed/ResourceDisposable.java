/*
 * Declares one dispose call for releasing a held resource.
 */
package unnamed;

public interface ResourceDisposable {

    void dispose();
}
