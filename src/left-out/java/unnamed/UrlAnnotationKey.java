/*
 * Wraps a URL string as an annotation compared by value: equal URLs give equal keys and equal hash
 * codes.
 */
package unnamed;

public final class UrlAnnotationKey implements Annotation2 {
    public final String url;

    public UrlAnnotationKey(String url) {
        this.url = url;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity returns true at once. Otherwise other must be a UrlAnnotationKey with an equal
        // url, and a null url on this side throws NullPointerException.
        if (this != other) {
            if (!(other instanceof UrlAnnotationKey)) {
                return false;
            }
            if (!this.url.equals(((UrlAnnotationKey) other).url)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.url.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UrlAnnotation(url=");
        // Starts the text with the UrlAnnotation(url= prefix and hands the url and closing
        // parenthesis to StringHelpers.appendClosing.
        return StringHelpers.appendClosing(sb, this.url, ')');
    }
}
