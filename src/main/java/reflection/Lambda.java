package reflection;

import java.io.Serializable;

import kotlin.jvm.internal.FunctionBase;
import kotlin.jvm.internal.Reflection;

public abstract class Lambda<R> implements FunctionBase<R>, Serializable {
    private final int arity;

    // Конструктор с аргументом arity
    public Lambda(int arity) {
        this.arity = arity;

    }

    @Override
    public int getArity() {
        return arity;
    }

    /**
     * toString is final, so every subclass renders through Reflection.renderLambdaToString.
     */
    @Override
    public final String toString() {
        // Рендерит лямбду в строку
        return Reflection.renderLambdaToString(this);
    }
}
