/*
 * Declares one render callback that takes a range, a failure, two markers, a content function and
 * parameters.
 */
package unnamed;

public interface ContentRenderer {
    Object render(
            RenderRange range,
            RenderFailure throwable,
            RenderMarker markerJob,
            RenderMarker secondMarker,
            TwoArgFunction content,
            RenderParamsC params);
}
