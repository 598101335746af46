/*
 * Fixed message that passes the text "Anchored drag finished" and 0 to its zf4 superclass.
 */
package unnamed;

public final class AnchoredDragFinishedMessage extends zf4 {
    public AnchoredDragFinishedMessage() {
        super("Anchored drag finished", 0);
    }
}
