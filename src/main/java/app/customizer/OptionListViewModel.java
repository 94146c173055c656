package app.customizer;

import androidx.fragment.app.v_2;
import androidx.lifecycle.r0_2;
import androidx.lifecycle.z_2;

import app.settings.SettingRangeValueDTO;
import app.settings.SettingRangeValueState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Holds three observable lists of range states, one for each selector value 1 to 3, plus a slider
 * value. Each update replaces the list with a new one instead of changing it in place, so
 * observers are always notified.
 */
public final class OptionListViewModel extends r0_2 {
    public final z_2 primaryOptions = new z_2(n2.j_2.a);
    public final z_2 secondaryOptions = new z_2(n2.j_2.a);
    public final z_2 tertiaryOptions = new z_2(n2.j_2.a);
    public final z_2 sliderValue = new z_2(0.0f);

    /**
     * Returns a new list without any entries whose key equals str; a null key gives the shared
     * empty list.
     */
    public static final List<SettingRangeValueState> filterOptions(List<SettingRangeValueState> list, String str) {
        if (str == null) {
            return (List) n2.j_2.a;
        }
        ArrayList arrayList = new ArrayList();
        Iterator<SettingRangeValueState> it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            SettingRangeValueState next = it.next();
            int nextIndex = index + 1;
            // Index overflow guard; with a real list this can happen only after more than
            // Integer.MAX_VALUE elements.
            if (index < 0) {
                r2.a_2.L1();
                throw null;
            } else if (!r2.a_2.f(next.optionKey, str)) {
                arrayList.add(next);
                index = nextIndex;
            } else {
                index = nextIndex;
            }
        }
        return arrayList;
    }

    /**
     * Returns a fresh state for a matching key and leaves the others as they are, so lists keep
     * their order.
     */
    public static final SettingRangeValueState replaceOption(
            SettingRangeValueState settingRangeValueState,
            String str,
            SettingRangeValueDTO settingRangeValueDTO
    ) {
        return r2.a_2.f(settingRangeValueState.optionKey, str)
                ? new SettingRangeValueState(str, settingRangeValueDTO.value, settingRangeValueDTO.enabled)
                : settingRangeValueState;
    }

    public final void addOption(int selector, SettingRangeValueState settingRangeValueState) {
        a1.e_2.h(selector, "selector");
        // Selectors start at 1, and 0 is rejected.
        if (selector == 0) {
            throw null;
        }
        // Maps selector 1, 2, 3 to index 0, 1, 2; a selector above 3 makes this method do nothing.
        int index = selector - 1;
        if (index != 0) {
            z_2 liveData = index != 1 ? index != 2 ? null : this.tertiaryOptions : this.secondaryOptions;
            if (liveData != null) {
                Object value = liveData.d();
                r2.a_2.t(value);
                // Appends to a copy; duplicate keys are not merged.
                liveData.f(n2.h_2.o2((Collection) value, settingRangeValueState));
                return;
            }
            return;
        }
        z_2 primary = this.primaryOptions;
        Object primaryValue = primary.d();
        r2.a_2.t(primaryValue);
        primary.f(n2.h_2.o2((Collection) primaryValue, settingRangeValueState));
    }

    public final void removeOption(String str) {
        // Removal always applies to the group for selector 3.
        a1.e_2.h(3, "selector");
        // Selector 3 has ordinal 2, so the tertiary list is the one filtered.
        int ordinal = n.h_2.a(3);
        z_2 liveData = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null : this.tertiaryOptions : this.secondaryOptions : this.primaryOptions;
        if (liveData != null) {
            Object value = liveData.d();
            r2.a_2.t(value);
            liveData.f(filterOptions((List) value, str));
        }
    }

    /**
     * Returns the current list for selector 1 to 3 and throws for any other value.
     */
    public final List<SettingRangeValueState> getOptions(int selector) {
        a1.e_2.h(selector, "selector");
        if (selector == 0) {
            throw null;
        }
        Object value;
        int index = selector - 1;
        if (index == 0) {
            value = this.primaryOptions.d();
            r2.a_2.t(value);
        } else if (index != 1) {
            if (index == 2) {
                value = this.tertiaryOptions.d();
                r2.a_2.t(value);
            } else {
                throw new v_2();
            }
        } else {
            value = this.secondaryOptions.d();
            r2.a_2.t(value);
        }
        return (List) value;
    }

    /**
     * Replaces every entry whose key matches in the chosen group, keeping the order; a key with no
     * match still publishes an identical copy.
     */
    public final void updateOptions(int selector, SettingRangeValueDTO settingRangeValueDTO, String str) {
        a1.e_2.h(selector, "selector");
        r2.a_2.w(str, "optionKey");
        if (selector == 0) {
            throw null;
        }
        int index = selector - 1;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    // A selector above 3 is ignored.
                    return;
                }
                z_2 tertiary = this.tertiaryOptions;
                Object tertiaryValue = tertiary.d();
                r2.a_2.t(tertiaryValue);
                Iterable<SettingRangeValueState> iterable = (Iterable) tertiaryValue;
                // Presized to the source size, since the mapping keeps one entry for each entry.
                ArrayList arrayList = new ArrayList(n2.d_2.c2(iterable));
                for (SettingRangeValueState settingRangeValueState : iterable) {
                    arrayList.add(replaceOption(settingRangeValueState, str, settingRangeValueDTO));
                }
                tertiary.f(arrayList);
                return;
            }
            z_2 secondary = this.secondaryOptions;
            Object secondaryValue = secondary.d();
            r2.a_2.t(secondaryValue);
            Iterable<SettingRangeValueState> iterable2 = (Iterable) secondaryValue;
            ArrayList arrayList2 = new ArrayList(n2.d_2.c2(iterable2));
            for (SettingRangeValueState settingRangeValueState2 : iterable2) {
                arrayList2.add(replaceOption(settingRangeValueState2, str, settingRangeValueDTO));
            }
            secondary.f(arrayList2);
            return;
        }
        z_2 primary = this.primaryOptions;
        Object primaryValue = primary.d();
        r2.a_2.t(primaryValue);
        Iterable<SettingRangeValueState> iterable3 = (Iterable) primaryValue;
        ArrayList arrayList3 = new ArrayList(n2.d_2.c2(iterable3));
        for (SettingRangeValueState settingRangeValueState3 : iterable3) {
            arrayList3.add(replaceOption(settingRangeValueState3, str, settingRangeValueDTO));
        }
        primary.f(arrayList3);
    }
}
