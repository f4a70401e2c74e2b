package com.mileren.jdbc.calcite.model.impl.expression.abstraction;

import com.mileren.jdbc.calcite.model.IExpression;
import com.mileren.jdbc.calcite.model.IRow;

import java.util.function.Supplier;

/**
 * An expression without operands: its value comes from the supplier, whatever the row.
 */
public abstract class NoOpExpression<T> implements IExpression<T> {

    public abstract Supplier<T> getSupplier();

    @Override
    public T eval(IRow row) {
        return getSupplier().get();
    }
}
