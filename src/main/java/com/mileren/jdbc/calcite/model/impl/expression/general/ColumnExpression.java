/*
 * The index counts from 0 into whatever row the expression is evaluated on, for a join the
 * combined row, and the type is the class RexToExpressionVisitor derived from the SQL type.
 */
package com.mileren.jdbc.calcite.model.impl.expression.general;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;

/**
 * Reads one field of the input row by its index.
 */
public class ColumnExpression<T> implements IExpression<T> {
    private final int index;
    private final Class<?> type;

    public ColumnExpression(int index, Class<?> type) {
        this.index = index;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public T eval(IRow row) {
        return row.getFieldValue(index);
    }

    @Override
    public Class<?> getType() {
        return type;
    }

    @Override
    public String getName() {
        return "COLUMN";
    }

    @Override
    public String explain(boolean verbose) {
        // Prints the position, for example $4 for City.name in JoinExample's join row.
        return "$" + index;
    }
}
