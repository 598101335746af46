/*
 * Converts a source value into another form, chosen by the type fixed at construction. Byte arrays
 * become ByteBuffers, local URIs become Files, holders give up their data, and resource ids and
 * name-based resource URIs become numeric android.resource URIs. Any other type parses a string
 * into a Uri. A null result means the source did not fit the conversion, and checked exceptions
 * escape unwrapped through sneakyThrow.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

public final class UriConverter {
    public final int type;

    public UriConverter(int type) {
        this.type = type;
    }

    public final Object convert(Object source, ConvertContext context) {
        try {
            switch (type) {
                case 0:
                    byte[] bytes = (byte[]) source;
                    // ByteBuffer.wrap shares the array rather than copying it, so later writes to
                    // bytes show through the buffer.
                    return ByteBuffer.wrap(bytes);

                case 1:
                    Uri uri = (Uri) source;
                    // Only local sources pass: remote URIs and any scheme other than file are
                    // rejected, while a missing scheme is allowed.
                    if (UriUtils.isRemote(uri)) return null;

                    String scheme = uri.getScheme();
                    if (scheme != null && !scheme.equals("file")) return null;

                    String s = uri.getPath();
                    if (s == null) s = "";
                    // The path must be non-empty, start with '/', and have a first segment, so a
                    // bare "/" is rejected.
                    if (s.length() == 0 || !Utils.equalsChar(s.charAt(0), '/', false)
                        || ListAccessor.firstOrNull(uri.getPathSegments()) == null)
                        return null;

                    if (EqualityUtils.areEqual(uri.getScheme(), "file")) {
                        String filePath = uri.getPath();
                        return filePath != null ? new File(filePath) : null;
                    }

                    return new File(uri.toString());

                case 2:
                    DataHolder holder = (DataHolder) source;
                    return holder.data;

                case 3:
                    int resId = ((Number) source).intValue();

                    Context androidContext = context.context;

                    // The lookup only confirms that the id names a resource; a missing one throws
                    // NotFoundException and yields null.
                    try {
                        String resName = androidContext.getResources().getResourceEntryName(resId);
                        if (resName == null) return null;
                    } catch (Resources.NotFoundException e) {
                        return null;
                    }

                    Uri resourceUri = Uri.parse(
                            "android.resource://" + androidContext.getPackageName() + '/' + resId
                    );
                    return (resourceUri);

                case 4:
                    uri = (Uri) source;
                    if (!EqualityUtils.areEqual(uri.getScheme(), "android.resource")) return null;

                    String authority = uri.getAuthority();
                    if (authority == null || TextHelper.isBlank(authority)
                        || uri.getPathSegments().size() != 2)
                        return null;

                    String pkg = uri.getAuthority();
                    if (pkg == null) pkg = "";
                    Resources packageRes = context.context.getPackageManager().getResourcesForApplication(pkg);

                    List<String> segments = uri.getPathSegments();
                    String first = segments.get(0);
                    String second = segments.get(1);

                    int id = packageRes.getIdentifier(second, first, pkg);
                    // getIdentifier returns 0 when nothing matches, so that case logs a warning
                    // and gives null.
                    if (id == 0) {
                        LogUtils.logWarn("Invalid android.resource URI: ", uri);
                        return null;
                    }

                    return Uri.parse("android.resource://" + pkg + '/' + id);

                default:
                    String uriString = (String) source;
                    return Uri.parse(uriString);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions (such as a missing package) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
