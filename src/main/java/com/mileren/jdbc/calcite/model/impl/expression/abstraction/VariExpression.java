/*
 * Base of expressions over an operand array of any length; subclasses evaluate the stored array,
 * and getType reports the class given.
 */
package com.mileren.jdbc.calcite.model.impl.expression.abstraction;

import com.mileren.jdbc.calcite.model.IExpression;

public abstract class VariExpression<T> implements IExpression<T> {
    protected final IExpression<?>[] operands;
    private final Class<?> type;

    public VariExpression(IExpression<?>[] operands, Class<?> type) {
        this.operands = operands;
        this.type = type;
    }

    @Override
    public Class<?> getType() {
        return type;
    }
}
