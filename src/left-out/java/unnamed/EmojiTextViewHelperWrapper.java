/*
 * Puts an EmojiHelperImpl built from the TextView behind a readiness check on EmojiProcessor:
 * while it is not ready, enabling does nothing and filters come back unchanged.
 */
package unnamed;

import android.text.InputFilter;
import android.widget.TextView;

/**
 * Forwards to the emoji helper only while emoji processing is available.
 */
public final class EmojiTextViewHelperWrapper extends CompatHelpers {

    public final EmojiHelperImpl helper;

    public EmojiTextViewHelperWrapper(TextView textView) {
        helper = new EmojiHelperImpl(textView);
    }

    @Override
    public void setEnabled(final boolean enabled) {
        if (!EmojiProcessor.isReady()) {
            return;
        }

        helper.setEnabled(enabled);
    }

    @Override
    public void setEmojiTransformationEnabled(final boolean enabled) {
        if (!EmojiProcessor.isReady()) {
            // Stores the requested value on the helper without calling its setter.
            helper.transformationEnabled = enabled;
        } else {
            helper.setEmojiTransformationEnabled(enabled);
        }
    }

    @Override
    public InputFilter[] sanitizeFilters(final InputFilter[] filters) {
        if (!EmojiProcessor.isReady()) {
            return filters;
        }

        return helper.sanitizeFilters(filters);
    }
}
