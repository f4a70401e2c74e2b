/*
 * Base of three-operand expressions: subclasses evaluate the stored operands, and getType reports
 * the class fixed at construction.
 */
package com.mileren.jdbc.calcite.model.impl.expression.abstraction;

import com.mileren.jdbc.calcite.model.IExpression;

public abstract class TriExpression<T> implements IExpression<T> {
    protected final IExpression<?> operand1;
    protected final IExpression<?> operand2;
    /**
     * May be null where the third operand is optional.
     */
    protected final IExpression<?> operand3;
    private final Class<?> type;

    public TriExpression(IExpression<?> operand1, IExpression<?> operand2, IExpression<?> operand3, Class<?> type) {
        this.operand1 = operand1;
        this.operand2 = operand2;
        this.operand3 = operand3;
        // The type is stored as given, so getType returns whatever the subclass passes, null
        // included.
        this.type = type;
    }

    @Override
    public Class<?> getType() {
        return type;
    }
}
