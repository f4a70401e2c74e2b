/*
 * Base of one-operand expressions: subclasses evaluate the single stored operand, and getType
 * reports the class given at construction.
 */
package com.mileren.jdbc.calcite.model.impl.expression.abstraction;

import com.mileren.jdbc.calcite.model.IExpression;

public abstract class UniExpression<T> implements IExpression<T> {
    protected final IExpression<?> operand;
    private final Class<?> type;

    /**
     * Without a type, a subclass reports its own through getType.
     */
    public UniExpression(IExpression<?> operand) {
        this(operand, null);
    }

    public UniExpression(IExpression<?> operand, Class<?> type) {
        this.operand = operand;
        this.type = type;
    }

    @Override
    public Class<?> getType() {
        // Null when the one-argument constructor was used and the subclass does not override this.
        return type;
    }
}
