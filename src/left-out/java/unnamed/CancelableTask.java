/*
 * Interface with two no-argument methods, execute and cancel, for implementers to define.
 */
package unnamed;

public interface CancelableTask {
    void cancel();

    void execute();
}
