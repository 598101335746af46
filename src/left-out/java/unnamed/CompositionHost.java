/*
 * Lets callers read the layer and read or replace the renderer that draws it.
 */
package unnamed;

public interface CompositionHost {
    void setRenderer(Renderer renderer);
    GraphicsLayer getLayer();
    Renderer getRenderer();
}
