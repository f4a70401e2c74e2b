/*
 * Evaluates GETDATE as a LocalDateTime, unlike the sibling date functions here that return
 * formatted strings. The supplier is a method reference to LocalDateTime.now, so each call reads
 * the system clock in the default zone.
 */
package com.mileren.jdbc.calcite.model.impl.expression.noop;

import com.mileren.jdbc.calcite.model.impl.expression.abstraction.NoOpExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

import java.time.LocalDateTime;
import java.util.function.Supplier;

/**
 * {@link GSSqlOtherFunctions#GETDATE}
 */
public class GetDateFunction extends NoOpExpression<LocalDateTime> {

    @Override
    public Class<?> getType() {
        return LocalDateTime.class;
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.GETDATE.name();
    }

    @Override
    public String explain(boolean verbose) {
        return null;
    }

    @Override
    public Supplier<LocalDateTime> getSupplier() {
        return LocalDateTime::now;
    }
}
