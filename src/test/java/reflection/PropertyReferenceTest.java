/*
 * Checks PropertyReference equality, hashing, owner and text without Kotlin reflection: two
 * references to String's length with the same flags are equal, and flag 1 turns the owner from a
 * class reference into a TopLevelClass.
 */
package reflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import kotlin.jvm.internal.ClassReference;

import org.junit.Test;

import reflect.Reflected;

public class PropertyReferenceTest {
    private static PropertyReference lengthOfString(int flags) {
        return new PropertyReference(NoReceiver.INSTANCE, String.class, "length", "length()I", flags) {
            @Override
            public Reflected computeReflected() {
                return this;
            }
        };
    }

    @Test
    public void comparesByOwnerNameAndSignature() {
        PropertyReference member = lengthOfString(0);
        PropertyReference topLevel = lengthOfString(1);

        assertEquals(member, lengthOfString(0));
        assertEquals(member.hashCode(), lengthOfString(0).hashCode());
        assertEquals(new ClassReference(String.class), member.getOwner());
        assertEquals(new TopLevelClass(String.class), topLevel.getOwner());
        // References that differ only in flags are not equal, as their owners differ.
        assertNotEquals(member, topLevel);
        assertEquals("property length (Kotlin reflection is not available)", member.toString());
    }
}
