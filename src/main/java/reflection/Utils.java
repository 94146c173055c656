package reflection;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Small helpers of the setting sliders (and Kotlin's null and equality checks under the names
 * SettingRangeView calls).
 */
public abstract class Utils {
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }

    /**
     * The slider's steps from {@code from} to {@code to}: rounded to {@code decimals} decimals
     * when useDecimals, else to whole numbers.
     */
    public static ArrayList<Float> createStepValues(float from, float to, float step, boolean useDecimals, int decimals) {
        ArrayList<Float> values = new ArrayList<>();
        // 1e-4 absorbs float error: a quotient of 9.99999 still counts 10 steps, 11 values. A step
        // of 0 or less gives only from; to below from by more than a ten-thousandth of a step
        // gives an empty list.
        int count = step > 0 ? (int) Math.floor((to - from) / step + 1e-4) : 0;
        double scale = useDecimals ? Math.pow(10, decimals) : 1;
        for (int i = 0; i <= count; i++) {
            // Each value comes from from and i, not from adding steps, so error does not pile up:
            // from 0, step 0.1, i 3 gives 0.3.
            values.add((float) (Math.round((from + (double) i * step) * scale) / scale));
        }
        return values;
    }

    /**
     * The element of values nearest to value (the first of two as near).
     */
    public static float findNearest(float value, List<Float> values) {
        // An empty list throws here.
        float nearest = values.get(0);
        for (float candidate : values) {
            // For 1.5 in [1, 2] this gives 1.
            if (Math.abs(candidate - value) < Math.abs(nearest - value)) {
                nearest = candidate;
            }
        }
        return nearest;
    }

    public static boolean areEqual(Object first, Object second) {
        // Null-safe: two nulls are equal.
        return Intrinsics.areEqual(first, second);
    }

    public static void checkNotNull(Object object) {
        // Throws NullPointerException on null.
        Intrinsics.checkNotNull(object);
    }
}
