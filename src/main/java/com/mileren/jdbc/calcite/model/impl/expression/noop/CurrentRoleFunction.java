/*
 * Evaluates the CURRENT_ROLE SQL function as a string-typed expression with no operands. Its
 * supplier returns an empty string on every call, so no role is looked up and the value is the
 * same for every row.
 */
package com.mileren.jdbc.calcite.model.impl.expression.noop;

import com.mileren.jdbc.calcite.model.impl.expression.abstraction.NoOpExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

import java.util.function.Supplier;

/**
 * {@link GSSqlOtherFunctions#CURRENT_ROLE}
 */
public class CurrentRoleFunction extends NoOpExpression<String> {
    @Override
    public Class<?> getType() {
        return String.class;
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.CURRENT_ROLE.name();
    }

    @Override
    public String explain(boolean verbose) {
        return null;
    }


    @Override
    public Supplier<String> getSupplier() {
        return () -> "";
    }
}
