/*
 * Response body over a readable source with a fixed length, in two kinds set at construction. Kind
 * 0 keeps the content type as a raw string and parses it on every getContentType call. Any other
 * kind stores an already parsed MediaKind. getSourceBody casts the source to RealReadableSource
 * for kind 0 and to Buffer2 otherwise.
 */
package unnamed;

import java.util.regex.Pattern;

public final class ResponseBodyWrapper2 extends ResponseContent {
    public final int kind;
    public final ReadableSource sourceBuffer;
    public final long length;
    public final Object value;

    @Override
    public final ReadableSource getSourceBody() {
        switch (this.kind) {
            case 0:
                return (RealReadableSource) this.sourceBuffer;
            default:
                return (Buffer2) this.sourceBuffer;
        }
    }

    @Override
    public final long getContentLength() {
        switch (this.kind) {
            case 0:
                return this.length;
            default:
                return this.length;
        }
    }

    @Override
    public final MediaKind getContentType() {
        switch (this.kind) {
            case 0: {
                MediaKind result = null;
                String str = (String) this.value;
                // A null type string gives null. A string the parse rejects also gives null,
                // because its IllegalArgumentException is swallowed rather than thrown.
                if (str != null) {
                    Pattern pattern = MediaKind.PATTERN;
                    try {
                        result = ff6.y(str);
                    } catch (IllegalArgumentException ignored) {
                        result = null;
                    }
                }
                return result;
            }
            default:
                return (MediaKind) this.value;
        }
    }

    /**
     * Argument order differs from field order: obj is the content type value and len is the
     * length.
     */
    public ResponseBodyWrapper2(Object obj, long len, ReadableSource source, int i) {
        super();
        this.kind = i;
        this.value = obj;
        this.length = len;
        this.sourceBuffer = source;
    }
}
