/*
 * Holds a value and its class as RexToExpression builds them from literals; eval returns the value
 * without looking at the row.
 */
package com.mileren.jdbc.calcite.model.impl.expression.general;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;

/**
 * A literal value, the same for every row.
 */
public class ConstantExpression<T> implements IExpression<T> {
    private final T value;
    private final Class<?> type;

    public ConstantExpression(T value, Class<?> type) {
        this.value = value;
        this.type = type;
    }

    public T getValue() {
        return value;
    }

    @Override
    public T eval(IRow row) {
        return value;
    }

    @Override
    public Class<?> getType() {
        return type;
    }

    @Override
    public String getName() {
        return "CONSTANT";
    }

    @Override
    public String explain(boolean verbose) {
        // String.valueOf prints a null literal as null and 'Dave' as Dave, without quotes.
        return String.valueOf(value);
    }
}
