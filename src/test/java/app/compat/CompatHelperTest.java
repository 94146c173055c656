/*
 * Unit tests, run under Robolectric with a plain Application, for four jobs of CompatHelper: text
 * direction from the first strong character, deleting whole emoji spans around the cursor,
 * creating ViewModels through their no-argument constructor, and rebuilding a SavedStateHandle
 * from a saved Bundle or from defaults. Each test calls CompatHelper directly and checks the
 * returned values or the edited text.
 */
package app.compat;

import static org.junit.Assert.*;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;

import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.MetadataRepo;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CompatHelperTest {
    /**
     * Public, with an implicit public constructor, so the factory can create it.
     */
    public static class Model extends ViewModel {}

    /**
     * The private constructor makes reflective creation fail; the test accepts either
     * IllegalAccessException or NoSuchMethodException as the cause.
     */
    static class Hidden extends ViewModel {
        private Hidden() {}
    }

    @Test
    public void firstStrongCharacterGivesTheDirection() {
        CompatHelper helper = new CompatHelper();
        // Digits carry no direction, so in "12ab" the Latin letter decides and in the second
        // string the Hebrew letter decides; when the call covers only "12", no strong character is
        // seen and a third result is expected.
        assertEquals(1, helper.checkRtl("12ab", 4));
        assertEquals(0, helper.checkRtl("1 \u05d0b", 4));
        assertEquals(2, helper.checkRtl("12ab", 2));
    }

    @Test
    public void deletionWidensToWholeEmojiSpans() throws Exception {
        // EmojiMetadata has no public constructor, so reflection builds one, with a null repo and
        // index 0, to back the span.
        Constructor<EmojiMetadata> metadata = EmojiMetadata.class.getDeclaredConstructor(MetadataRepo.class, int.class);
        metadata.setAccessible(true);
        Editable text = new SpannableStringBuilder("a\uD83D\uDE00b");
        // The span covers indices 1 to 3, the two UTF-16 chars of the surrogate pair, leaving "a"
        // before it and "b" after it.
        text.setSpan(new TypefaceEmojiSpan(metadata.newInstance(null, 0)), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        BaseInputConnection connection = new BaseInputConnection(new View(RuntimeEnvironment.getApplication()), true);

        Selection.setSelection(text, 3);
        // With the cursor at 3, deleting 0 before and 1 after touches only "b", outside any emoji
        // span: the call returns false and "b" survives, as the later "ab" shows.
        assertFalse(CompatHelper.deleteSurroundingEmoji(connection, text, 0, 1, false));
        // Deleting 1 char before the cursor reaches into the span, so both chars of the emoji go
        // and "ab" remains.
        assertTrue(CompatHelper.deleteSurroundingEmoji(connection, text, 1, 0, false));
        assertEquals("ab", text.toString());
    }

    @Test
    public void factoryCreatesThroughTheNoArgumentConstructor() {
        CompatHelper factory = CompatHelper.getInstance();
        assertTrue(factory.create(Model.class) instanceof Model);
        // Creating Hidden must fail with a RuntimeException wrapping the reflective error.
        RuntimeException e = assertThrows(RuntimeException.class, () -> factory.create(Hidden.class));
        assertTrue(e.getCause() instanceof IllegalAccessException || e.getCause() instanceof NoSuchMethodException);
    }

    @Test
    public void restoreStateReadsSavedListsOrDefaults() {
        Bundle defaults = new Bundle();
        defaults.putString("name", "LK-1");
        // With no saved state, the defaults bundle supplies the content.
        assertEquals("LK-1", CompatHelper.restoreState(null, defaults).get("name"));

        Bundle saved = new Bundle();
        // Saved state holds parallel lists, keys[i] pairing with values[i]; raw ArrayLists let a
        // String and an Integer pass through the Parcelable list setter.
        saved.putParcelableArrayList("keys", new ArrayList(Arrays.asList("level")));
        saved.putParcelableArrayList("values", new ArrayList(Arrays.asList(3)));
        SavedStateHandle handle = CompatHelper.restoreState(saved, defaults);
        assertEquals(Integer.valueOf(3), handle.get("level"));
        // When saved state exists the defaults are not used, so "name" is absent.
        assertFalse(handle.contains("name"));

        // One key against an empty values list: the length mismatch must raise
        // IllegalStateException, even with null defaults.
        saved.putParcelableArrayList("values", new ArrayList());
        assertThrows(IllegalStateException.class, () -> CompatHelper.restoreState(saved, null));
    }
}
