/*
 * Tracks whether the user is touching the slider by writing into the first slot of a one-element
 * array that other code holding the same array can read.
 */
package rangeview;

import com.google.android.material.slider.Slider;

/**
 * Records in {@code dragOperationsStarted[0]} whether a finger is on the slider.
 */
public final class SliderTouchListener implements Slider.OnSliderTouchListener {
    /**
     * Only element 0 is written.
     */
    public final boolean[] dragOperationsStarted;

    public SliderTouchListener(boolean[] dragOperationsStarted) {
        this.dragOperationsStarted = dragOperationsStarted;
    }

    @Override
    public void onStartTrackingTouch(Slider slider) {
        dragOperationsStarted[0] = true;
    }

    @Override
    public void onStopTrackingTouch(Slider slider) {
        dragOperationsStarted[0] = false;
    }
}
