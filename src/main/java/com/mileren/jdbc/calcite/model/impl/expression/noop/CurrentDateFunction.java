/*
 * Evaluates CURRENT_DATE as a string by formatting the system clock with a date-only pattern. The
 * pattern is fixed in a formatter built once per instance.
 */
package com.mileren.jdbc.calcite.model.impl.expression.noop;

import com.mileren.jdbc.calcite.model.impl.expression.abstraction.NoOpExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Supplier;

/**
 * {@link GSSqlOtherFunctions#CURRENT_DATE}
 */
public class CurrentDateFunction extends NoOpExpression<String> {
    private final SimpleDateFormat dateFormat;

    public CurrentDateFunction() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public Class<?> getType() {
        return String.class;
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.CURRENT_DATE.name();
    }

    @Override
    public String explain(boolean verbose) {
        return null;
    }

    @Override
    public Supplier<String> getSupplier() {
        // The clock is read on each get() of the returned supplier, not when the supplier is
        // created. Two calls on either side of midnight can therefore yield different days.
        return () -> dateFormat.format(new Date());
    }
}
