/*
 * Checks that a Lambda subclass keeps the arity given to its constructor, runs its invoke, and
 * renders its type as a Function1 string naming its parameter and return types.
 */
package reflection;

import static org.junit.Assert.assertEquals;

import kotlin.jvm.functions.Function1;

import org.junit.Test;

public class LambdaTest {
    /**
     * Arity 1 is passed to Lambda to match the single parameter of Function1.
     */
    private static final class Twice extends Lambda<Integer> implements Function1<Integer, Integer> {
        Twice() {
            super(1);
        }

        @Override
        public Integer invoke(Integer value) {
            return 2 * value;
        }
    }

    @Test
    public void keepsArityAndRendersItsFunctionType() {
        Twice twice = new Twice();
        assertEquals(1, twice.getArity());
        assertEquals(Integer.valueOf(6), twice.invoke(3));
        assertEquals("Function1<java.lang.Integer, java.lang.Integer>", twice.toString());
    }
}
