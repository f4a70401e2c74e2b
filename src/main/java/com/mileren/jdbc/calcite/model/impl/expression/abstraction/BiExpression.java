/*
 * Base of two-operand expressions: it keeps both operands for subclasses to evaluate and reports
 * the result type fixed at construction, as EqualsPredicate does with boolean.
 */
package com.mileren.jdbc.calcite.model.impl.expression.abstraction;

import com.mileren.jdbc.calcite.model.IExpression;

public abstract class BiExpression<T> implements IExpression<T> {
    protected final IExpression<?> operand1;
    protected final IExpression<?> operand2;
    private final Class<?> type;

    public BiExpression(IExpression<?> operand1, IExpression<?> operand2, Class<?> type) {
        this.operand1 = operand1;
        this.operand2 = operand2;
        this.type = type;
    }

    @Override
    public Class<?> getType() {
        return type;
    }
}
