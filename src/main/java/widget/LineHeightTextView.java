/*
 * Text view that sets a fixed line height from styling attributes, unless the theme turns
 * textAppearanceLineHeightEnabled off. The constructor first looks for a line height in the view's
 * own attributes and, if none is found, falls back to the style resource they reference.
 * setTextAppearance applies the line height from each newly set appearance. resolveDimension does
 * the lookup on both paths, following theme attribute references to a pixel size.
 */
package widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.StyleableRes;
import androidx.appcompat.widget.AppCompatTextView;

import app.theme.ThemeAttrs;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import ru.ralrarex.laserkids.R;

public final class LineHeightTextView extends AppCompatTextView {

    /**
     * Resolves the line height from the given text appearance and applies it if one is set.
     */
    public final void applyLineHeightStyle(int lineHeightResourceId, @NonNull Resources.Theme theme) {
        TypedArray persistentLineHeightAttrs =
                theme.obtainStyledAttributes(
                        lineHeightResourceId, ThemeAttrs.attrsSetS);
        int lineHeight =
                resolveDimension(
                        getContext(),
                        persistentLineHeightAttrs,
                        1,
                        2);
        persistentLineHeightAttrs.recycle();
        // A negative result leaves the current line height untouched.
        if (lineHeight >= 0) {
            setLineHeight(lineHeight);
        }
    }

    /**
     * Tries each attribute index in order and returns the first non-negative pixel size, or -1 if
     * none yields one. For example, with indices 1 and 2, if 1 is absent and 2 is 24px, the result
     * is 24.
     */
    public static int resolveDimension(
            @NonNull Context context, @NonNull TypedArray attrs, @StyleableRes int... attributes) {
        // Flag to run the loop below until we get a non-negative value to apply as the fixed line
        // height.
        boolean get = true;
        int value = -1;
        for (int i = 0; i < attributes.length && get; i++) {
            TypedValue typedValue = new TypedValue();
            // A value that refers to a theme attribute is resolved against the context's theme
            // before its size is read.
            if (attrs.getValue(attributes[i], typedValue) && typedValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray styledValueAttrs =
                        context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                value = styledValueAttrs.getDimensionPixelSize(0, -1);
                styledValueAttrs.recycle();
            } else {
                value = attrs.getDimensionPixelSize(attributes[i], -1);
            }
            get = value < 0;
        }
        return value;
    }

    public LineHeightTextView(Context context, AttributeSet attrs) {
        // The context is wrapped with any Material theme overlay before the superclass uses it.
        super(MaterialThemeOverlay.wrap(context, attrs, android.R.attr.textViewStyle, 0), attrs,
                android.R.attr.textViewStyle);

        // Uses the wrapped context from here on, so the overlay's theme applies to the lookups
        // below.
        context = getContext();
        // The flag counts as true when the theme does not set it.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray spAttrTypedArray =
                    context
                            .getTheme()
                            .obtainStyledAttributes(
                                    attrs,
                                    ThemeAttrs.attrsSetT, android.R.attr.textViewStyle, 0);

            int lineHeight =
                    resolveDimension(context, spAttrTypedArray,
                            1,
                            2);
            spAttrTypedArray.recycle();

            // The referenced style is consulted only when the view's own attributes gave no line
            // height.
            if (lineHeight == -1) {
                Resources.Theme theme = context.getTheme();
                TypedArray typedArray = theme.obtainStyledAttributes(
                        attrs, ThemeAttrs.attrsSetT, android.R.attr.textViewStyle, 0);
                // Index 0 is read as a style resource id, with -1 meaning none was set.
                int value = typedArray.getResourceId(0, -1);
                typedArray.recycle();
                if (value != -1) {
                    applyLineHeightStyle(value, theme);
                }
            }
        }
    }

    @Override
    public final void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        // Runs after the appearance is applied, so this line height takes effect last.
        if (MaterialAttributes.resolveBoolean(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            applyLineHeightStyle(resid, context.getTheme());
        }
    }
}
