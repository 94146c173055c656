/*
 * View model that keeps three lists of setting range states, each in its own LiveData, plus a
 * float slider value. Callers pick a list with a one-based selector: 1, 2 or 3 for primary,
 * secondary and tertiary. Every change builds a new list and sets it, so observers see each update
 * as a new value. Selector 0 throws; larger selectors are ignored by addOption and updateOptions
 * but make getOptions throw. Because setValue is used, changes must come from the main thread.
 */
package app.customizer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.settings.SettingRangeValueDTO;
import app.settings.SettingRangeValueState;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class OptionListViewModel extends ViewModel {
    /**
     * Each list starts as an empty list rather than null, which the checkNotNull calls after
     * getValue rely on.
     */
    public final MutableLiveData primaryOptions = new MutableLiveData(CollectionsKt.emptyList());
    public final MutableLiveData secondaryOptions = new MutableLiveData(CollectionsKt.emptyList());
    public final MutableLiveData tertiaryOptions = new MutableLiveData(CollectionsKt.emptyList());
    public final MutableLiveData sliderValue = new MutableLiveData(0.0f);

    /**
     * Returns a new list without every entry whose optionKey equals the key, keeping order and
     * leaving the input unchanged; keys a, b, a with key a give just b. A null key yields an empty
     * list, not the input.
     */
    public static final List<SettingRangeValueState> filterOptions(List<SettingRangeValueState> list, String str) {
        if (str == null) {
            return (List) CollectionsKt.emptyList();
        }
        ArrayList arrayList = new ArrayList();
        Iterator<SettingRangeValueState> it = list.iterator();
        int index = 0;
        while (it.hasNext()) {
            SettingRangeValueState next = it.next();
            int nextIndex = index + 1;
            // The counter only detects int overflow; it turns negative only after more than
            // Integer.MAX_VALUE entries.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            } else if (!Intrinsics.areEqual(next.optionKey, str)) {
                arrayList.add(next);
                index = nextIndex;
            } else {
                index = nextIndex;
            }
        }
        return arrayList;
    }

    /**
     * A matching entry is rebuilt from the DTO's value and enabled flag; any other entry is
     * returned as the same object.
     */
    public static final SettingRangeValueState replaceOption(
            SettingRangeValueState settingRangeValueState,
            String str,
            SettingRangeValueDTO settingRangeValueDTO
    ) {
        return Intrinsics.areEqual(settingRangeValueState.optionKey, str)
                ? new SettingRangeValueState(str, settingRangeValueDTO.value, settingRangeValueDTO.enabled)
                : settingRangeValueState;
    }

    public final void addOption(int selector, SettingRangeValueState settingRangeValueState) {
        IntEnums.checkNotNull(selector, "selector");
        if (selector == 0) {
            // throw null raises NullPointerException, so selector 0 fails here.
            throw null;
        }
        int index = selector - 1;
        if (index != 0) {
            // Index 1 or 2 picks secondary or tertiary; any other nonzero index, such as selector
            // 5, gives null and the call does nothing.
            MutableLiveData liveData = index != 1 ? index != 2 ? null : this.tertiaryOptions : this.secondaryOptions;
            if (liveData != null) {
                Object value = liveData.getValue();
                Intrinsics.checkNotNull(value);
                // plus returns a new list with the state appended; entries with the same key stay,
                // so one key can appear twice.
                liveData.setValue(CollectionsKt.plus((Collection) value, settingRangeValueState));
                return;
            }
            return;
        }
        MutableLiveData primary = this.primaryOptions;
        Object primaryValue = primary.getValue();
        Intrinsics.checkNotNull(primaryValue);
        primary.setValue(CollectionsKt.plus((Collection) primaryValue, settingRangeValueState));
    }

    public final void removeOption(String str) {
        IntEnums.checkNotNull(3, "selector");
        // The list is chosen by whatever IntEnums.ordinal returns for 3: 0, 1 or 2 pick primary,
        // secondary or tertiary, and anything else changes nothing.
        int ordinal = IntEnums.ordinal(3);
        MutableLiveData liveData = ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? null : this.tertiaryOptions : this.secondaryOptions : this.primaryOptions;
        if (liveData != null) {
            Object value = liveData.getValue();
            Intrinsics.checkNotNull(value);
            // Every entry with this key is removed; a null key empties the chosen list.
            liveData.setValue(filterOptions((List) value, str));
        }
    }

    public final List<SettingRangeValueState> getOptions(int selector) {
        IntEnums.checkNotNull(selector, "selector");
        if (selector == 0) {
            throw null;
        }
        Object value;
        int index = selector - 1;
        if (index == 0) {
            value = this.primaryOptions.getValue();
            Intrinsics.checkNotNull(value);
        } else if (index != 1) {
            if (index == 2) {
                value = this.tertiaryOptions.getValue();
                Intrinsics.checkNotNull(value);
            } else {
                // Selectors above 3, or negative ones, end here with NoWhenBranchMatchedException.
                throw new kotlin.NoWhenBranchMatchedException();
            }
        } else {
            value = this.secondaryOptions.getValue();
            Intrinsics.checkNotNull(value);
        }
        return (List) value;
    }

    /**
     * Rebuilds the chosen list with every entry whose key matches replaced by the DTO's values.
     * Size and order stay the same, and a key with no match still sets a new, equal list.
     */
    public final void updateOptions(int selector, SettingRangeValueDTO settingRangeValueDTO, String str) {
        IntEnums.checkNotNull(selector, "selector");
        Intrinsics.checkNotNullParameter(str, "optionKey");
        if (selector == 0) {
            throw null;
        }
        int index = selector - 1;
        if (index != 0) {
            if (index != 1) {
                if (index != 2) {
                    return;
                }
                MutableLiveData tertiary = this.tertiaryOptions;
                Object tertiaryValue = tertiary.getValue();
                Intrinsics.checkNotNull(tertiaryValue);
                Iterable<SettingRangeValueState> iterable = (Iterable) tertiaryValue;
                // collectionSizeOrDefault gives the exact size for a Collection, otherwise 10, as
                // the starting capacity.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                for (SettingRangeValueState settingRangeValueState : iterable) {
                    arrayList.add(replaceOption(settingRangeValueState, str, settingRangeValueDTO));
                }
                tertiary.setValue(arrayList);
                return;
            }
            MutableLiveData secondary = this.secondaryOptions;
            Object secondaryValue = secondary.getValue();
            Intrinsics.checkNotNull(secondaryValue);
            Iterable<SettingRangeValueState> iterable2 = (Iterable) secondaryValue;
            ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
            for (SettingRangeValueState settingRangeValueState2 : iterable2) {
                arrayList2.add(replaceOption(settingRangeValueState2, str, settingRangeValueDTO));
            }
            secondary.setValue(arrayList2);
            return;
        }
        MutableLiveData primary = this.primaryOptions;
        Object primaryValue = primary.getValue();
        Intrinsics.checkNotNull(primaryValue);
        Iterable<SettingRangeValueState> iterable3 = (Iterable) primaryValue;
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable3, 10));
        for (SettingRangeValueState settingRangeValueState3 : iterable3) {
            arrayList3.add(replaceOption(settingRangeValueState3, str, settingRangeValueDTO));
        }
        primary.setValue(arrayList3);
    }
}
