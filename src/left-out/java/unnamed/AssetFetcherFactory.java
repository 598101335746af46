/*
 * Factory whose build returns an AssetFetcher over the stored AssetManager and passes itself
 * along; the DroppedEventsResult argument is not used.
 */
package unnamed;

import android.content.res.AssetManager;

public final class AssetFetcherFactory implements ModelLoaderFactory {
    public final int $type;
    public final AssetManager assets;

    public AssetFetcherFactory(AssetManager assetManager, int i) {
        this.$type = i;
        this.assets = assetManager;
    }

    @Override
    public final ModelLoader build(DroppedEventsResult droppedEventsResult) {
        // Both branches build the same fetcher, so $type does not change the result.
        switch (this.$type) {
            case 0:
                return new AssetFetcher(0, this.assets, this);
            default:
                return new AssetFetcher(0, this.assets, this);
        }
    }
}
