/*
 * Adapts two kinds of resource to one pooled-resource interface, chosen by kind. Kind 0 holds a
 * Bitmap together with the BitmapRecycler it goes back to. Kind 1 holds Resources and another
 * PooledResource, and shows that resource's bitmap as a BitmapDrawable. Each method switches on
 * kind; for kind 1, size, recycling and initialization go to the wrapped resource.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class ResourceWrapper implements PooledResource, Initializable {
    /**
     * Kind 0 stores the BitmapRecycler here; kind 1 stores the wrapped PooledResource.
     */
    public final Object resource;
    /**
     * Kind 0 stores the Bitmap here; kind 1 stores the Resources used to build drawables.
     */
    public final Object value;
    public final int kind;

    public ResourceWrapper(BitmapRecycler pool, Bitmap bitmap) {
        this.kind = 0;
        Checks.checkNotNull("Bitmap must not be null", bitmap);
        this.value = bitmap;
        Checks.checkNotNull("BitmapPool must not be null", pool);
        this.resource = pool;
    }

    public ResourceWrapper(Resources res, PooledResource bitmapResource) {
        this.kind = 1;
        Checks.checkNotNull("Argument must not be null", res);
        this.value = res;
        Checks.checkNotNull("Argument must not be null", bitmapResource);
        this.resource = bitmapResource;
    }

    @Override
    public final Class getResourceClass() {
        switch (this.kind) {
            case 0:
                return Bitmap.class;
            default:
                return BitmapDrawable.class;
        }
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (Bitmap) this.value;
            default:
                // Builds a new BitmapDrawable on each call around the bitmap the wrapped resource
                // returns at that moment, so two calls never return the same drawable object.
                return new BitmapDrawable((Resources) this.value, (Bitmap) ((PooledResource) this.resource).get());
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                Bitmap bitmap = (Bitmap) this.value;
                // The size is computed from the held bitmap by BitmapSizes.byteSize.
                return BitmapSizes.byteSize(bitmap);
            default:
                return ((PooledResource) this.resource).getSize();
        }
    }

    @Override
    public final void recycle() {
        switch (this.kind) {
            case 0:
                ((BitmapRecycler) this.resource).putBack((Bitmap) this.value);
                return;
            default:
                ((PooledResource) this.resource).recycle();
                return;
        }
    }

    @Override
    public final void initialize() {
        switch (this.kind) {
            case 0:
                ((Bitmap) this.value).prepareToDraw();
                return;
            default:
                PooledResource wrapped = (PooledResource) this.resource;
                // Only a wrapped resource that is Initializable gets initialized; any other is
                // left as it is.
                if (wrapped instanceof Initializable) {
                    ((Initializable) wrapped).initialize();
                    return;
                }
                return;
        }
    }
}
