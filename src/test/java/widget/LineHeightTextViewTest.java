/*
 * Checks that LineHeightTextView takes its line height from a text appearance. It tries two paths,
 * the android:textAppearance attribute at construction and a later setTextAppearance call, and
 * compares each with 20sp converted to pixels.
 */
package widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import ru.ralrarex.laserkids.R;

@RunWith(RobolectricTestRunner.class)
// A plain Application, so the test runs without the app's own classes.
@Config(application = android.app.Application.class)
public class LineHeightTextViewTest {
    // A framework style that sets android:lineHeight to 20sp.
    private static final String STYLE = "Widget.Material.Notification.Text";

    @Test
    public void takesLineHeightFromTextAppearance() {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_LaserKids);
        // 20sp in pixels, rounded as getLineHeight returns an int; at Robolectric's default mdpi
        // density and font scale 1, this is 20.
        int expected = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
                context.getResources().getDisplayMetrics()));

        // The '*' lets the reference reach a framework style that is not public.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.textAppearance, "@*android:style/" + STYLE).build();
        assertEquals(expected, new LineHeightTextView(context, attrs).getLineHeight());

        // With null attributes nothing is set at construction, so only the setTextAppearance call
        // below can give the line height.
        LineHeightTextView view = new LineHeightTextView(context, null);
        // Looks the style up by name in the "android" package; getIdentifier gives 0 if it finds
        // no such style, and the assertion would then fail.
        view.setTextAppearance(context,
                context.getResources().getIdentifier(STYLE, "style", "android"));
        assertEquals(expected, view.getLineHeight());
    }
}
