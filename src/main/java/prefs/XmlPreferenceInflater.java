/*
 * Turns a preference XML resource into a tree of Preference objects rooted at a PreferenceScreen
 * that keys creates. inflate skips to the first start tag, makes the root screen and hands the
 * parser to inflateChildren, which walks every tag below the current depth recursively. Each start
 * tag becomes an item through createItem, is added to its parent group and then gets its own
 * children. All items share one AttributeSet view of the parser, so each constructor reads its
 * attributes while the parser sits on its own tag. Parse and I/O errors, and tags that cannot be
 * built, surface as InflateException with the parser's position.
 */
package prefs;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Stand-in for androidx's PreferenceInflater (not public): builds a preference hierarchy from XML.
 * The root PreferenceScreen comes from keys.createPreferenceScreen, which attaches it to keys; each
 * child tag names a Preference class (short names are in androidx.preference) built with the tag's
 * attributes and added to its parent group.
 */
public final class XmlPreferenceInflater {

    private final Context context;
    private final PreferenceKeys keys;

    public XmlPreferenceInflater(Context context, PreferenceKeys keys) {
        this.context = context;
        this.keys = keys;
    }

    public PreferenceGroup inflate(XmlResourceParser parser) {
        try {
            int type;
            // Comments, whitespace text and processing events before the root are passed over; the
            // loop ends on the first start tag or at the end of the document.
            while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                // skip to the root tag
            }
            // Reaching END_DOCUMENT here means the resource holds no element at all.
            if (type != XmlPullParser.START_TAG) {
                throw new InflateException(parser.getPositionDescription() + ": No start tag found!");
            }
            // The root tag's name and attributes are not read: whatever the tag is, the root is a
            // new screen from keys.createPreferenceScreen.
            PreferenceGroup root = keys.createPreferenceScreen(context);
            inflateChildren(parser, Xml.asAttributeSet(parser), root);
            return root;
        } catch (XmlPullParserException | IOException e) {
            // Checked parser errors are rethrown as the unchecked InflateException with the cause
            // kept, so callers need no throws clause.
            throw new InflateException(parser.getPositionDescription() + ": " + e.getMessage(), e);
        }
    }

    private void inflateChildren(XmlResourceParser parser, AttributeSet attrs, Preference parent)
            throws XmlPullParserException, IOException {
        // depth is the parent tag's depth, and the loop stops at the END_TAG that brings the
        // parser back to it, so each call consumes exactly its parent's subtree. Example: called
        // on the root at depth 1, a child at depth 2 is read, its recursive call consumes its
        // contents, and the root's end tag at depth 1 ends this loop.
        int depth = parser.getDepth();
        int type;
        while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth)
                && type != XmlPullParser.END_DOCUMENT) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            // Only groups may hold children; a nested tag under a plain Preference is an error.
            if (!(parent instanceof PreferenceGroup)) {
                throw new InflateException(parser.getPositionDescription() + ": " + parent.getClass().getName()
                        + " cannot hold <" + parser.getName() + ">");
            }
            // The item is attached to its parent before the recursion, so it is already in the
            // tree while its own children are built.
            Preference item = createItem(parser.getName(), attrs);
            ((PreferenceGroup) parent).addItemFromInflater(item);
            inflateChildren(parser, attrs, item);
        }
    }

    private Preference createItem(String name, AttributeSet attrs) {
        // A name without a dot is taken from androidx.preference, e.g. CheckBoxPreference becomes
        // androidx.preference.CheckBoxPreference; a dotted name is used as given.
        String className = name.indexOf('.') < 0 ? "androidx.preference." + name : name;
        try {
            // The class needs a public (Context, AttributeSet) constructor; a missing class or
            // constructor, a constructor that throws, or a class that is not a Preference all
            // become InflateException.
            return (Preference) Class.forName(className)
                    .getConstructor(Context.class, AttributeSet.class)
                    .newInstance(context, attrs);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new InflateException(attrs.getPositionDescription() + ": Error inflating class " + className, e);
        }
    }
}
