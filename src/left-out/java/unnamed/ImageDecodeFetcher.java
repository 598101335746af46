/*
 * Turns an in-memory source into a fetch result, with kind selecting how the source is read. Kind
 * 0 wraps a Bitmap in a BitmapDrawable, kind 1 copies a ByteBuffer into a k90 buffer wrapped as an
 * image source, and any other kind takes a Drawable and rasterizes it if it is a vector. Every
 * result is tagged with the MEMORY data source, and options supplies the context resources and the
 * raster settings.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.coroutines.Continuation;

public final class ImageDecodeFetcher implements pu1 {
    public final int kind;
    public final Object source;
    public final k64 options;
    /**
     * Kind is the last constructor parameter although it is the first field.
     */
    public ImageDecodeFetcher(Object source, k64 options, int kind) {
        this.kind = kind;
        this.source = source;
        this.options = options;
    }

    @Override
    public final Object a(Continuation continuation) {
        int currentKind = this.kind;
        i31 dataSource = i31.MEMORY;
        Object currentSource = this.source;
        k64 currentOptions = this.options;
        switch (currentKind) {
            case 0: {
                Bitmap bitmap = (Bitmap) currentSource;
                Resources resources = currentOptions.a.getResources();
                BitmapDrawable bitmapDrawable = new BitmapDrawable(resources, bitmap);
                return new bj1(bitmapDrawable, false, dataSource);
            }
            case 1: {
                ByteBuffer byteBuffer = (ByteBuffer) currentSource;
                k90 buffer;
                // The finally block rewinds the ByteBuffer to position 0 even when the copy fails,
                // so the caller's buffer can be read again from the start.
                try {
                    buffer = new k90();
                    buffer.write(byteBuffer);
                } finally {
                    ((Buffer) byteBuffer).position(0);
                }
                Context context = currentOptions.a;
                ng5 imageSource = new ng5(buffer, null);
                return new qg5(imageSource, null, dataSource);
            }
            default: {
                Drawable drawable = (Drawable) currentSource;
                Bitmap.Config[] validConfigs = h.a;
                boolean isVector = drawable instanceof VectorDrawable;
                if (isVector) {
                    // Vector drawables are rasterized to a bitmap of the requested size.
                    Bitmap bitmap = ff6.n(drawable, currentOptions.b, currentOptions.d, currentOptions.e, currentOptions.f);
                    Resources resources = currentOptions.a.getResources();
                    drawable = new BitmapDrawable(resources, bitmap);
                }
                // The boolean flag is true exactly when the drawable was rasterized from a vector.
                // It is false for plain drawables and for the bitmap case.
                return new bj1(drawable, isVector, dataSource);
            }
        }
    }
}
