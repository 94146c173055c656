package reflection;

import java.io.Serializable;

public abstract class Lambda implements FunctionBase, Serializable {
    // Конструктор с аргументом arity
    public Lambda(int arity) {

    }

    /**
     * toString is final, so every subclass renders through LambdaRenderer.
     */
    @Override
    public final String toString() {
        // Рендерит лямбду в строку
        return LambdaRenderer.render(this);
    }
}
