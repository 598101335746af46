/*
 * Reads attributes of a vector-drawable XML element through a TypedArray and uses caller defaults
 * when the element lacks an attribute. Each getter first checks the parser for the attribute by
 * name, then reads it by index, and in every case ORs the TypedArray's changing-configuration
 * flags into config. equals and hashCode use only xmlParser and config; pathState is ignored.
 */
package unnamed;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.util.TypedValue;

import org.xmlpull.v1.XmlPullParser;

public final class AndroidVectorParser {
    public final XmlPullParser xmlParser;
    /**
     * Union of the configuration-change flags from every TypedArray read so far; it only grows.
     */
    public int config;
    public final PathBuffer pathState;

    public AndroidVectorParser(XmlResourceParser xmlParser) {
        this.xmlParser = xmlParser;
        this.config = 0;
        PathBuffer pathState = new PathBuffer();
        // The path buffer starts with room for 64 floats.
        pathState.values = new float[64];
        this.pathState = pathState;
    }

    public final void addConfigChanges(int changes) {
        // OR keeps earlier flags, so merging 0x1 and then 0x4 leaves 0x5.
        this.config |= changes;
    }

    public final ComplexColor getComplexColor(TypedArray typedArray, Resources.Theme theme, String attrName, int index) {
        ComplexColor color;
        XmlPullParser xmlPullParser = this.xmlParser;
        if (ExceptionUtils.hasAttribute(xmlPullParser, attrName)) {
            TypedValue typedValue = new TypedValue();
            typedArray.getValue(index, typedValue);
            int type = typedValue.type;
            // Types 28 through 31 are TypedValue's color-int range, so the data field is already a
            // color and is wrapped directly; any other type is treated as a resource reference and
            // inflated.
            if (type < 28 || type > 31) {
                Resources resources = typedArray.getResources();
                int resourceId = typedArray.getResourceId(index, 0);
                try {
                    color = ComplexColor.inflate(resources, resourceId, theme);
                } catch (Exception e) {
                    // A failed inflation is logged and leaves color null, so the call falls
                    // through to the fallback below.
                    Log.e("ComplexColorCompat", "Failed to inflate ComplexColor.", e);
                    color = null;
                }
            } else {
                color = new ComplexColor(null, typedValue.data, 3);
            }
            if (color != null) {
                addConfigChanges(typedArray.getChangingConfigurations());
                return color;
            }
        }
        // A missing attribute or a failed inflation gives color 0. The changing configurations are
        // still merged on this path.
        ComplexColor fallback = new ComplexColor(null, 0, 3);
        addConfigChanges(typedArray.getChangingConfigurations());
        return fallback;
    }

    public final float getFloatAttr(TypedArray typedArray, String attrName, int index, float defaultValue) {
        // When the attribute is absent the TypedArray is not read, but its configuration flags are
        // still merged.
        float value = ExceptionUtils.hasAttribute(this.xmlParser, attrName)
                ? typedArray.getFloat(index, defaultValue)
                : defaultValue;
        addConfigChanges(typedArray.getChangingConfigurations());
        return value;
    }

    @Override
    public final boolean equals(java.lang.Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AndroidVectorParser)) {
            return false;
        }
        AndroidVectorParser androidVectorParser = (AndroidVectorParser) obj;
        return Comparisons.areEqual(this.xmlParser, androidVectorParser.xmlParser) && this.config == androidVectorParser.config;
    }

    @Override
    public final int hashCode() {
        // Combines the parser hash and the config hash with the usual 31 multiplier.
        return Integer.hashCode(this.config) + (this.xmlParser.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return TextAndHashHelpers.appendIntAndChar(
                new StringBuilder("AndroidVectorParser(xmlParser=").append(this.xmlParser).append(", config="),
                this.config, ')');
    }
}
