/*
 * Evaluates CURRENT_TIME as a string of hours, minutes, seconds and milliseconds. The value is
 * formatted from the system clock in the formatter's default time zone each time the supplier is
 * called.
 */
package com.mileren.jdbc.calcite.model.impl.expression.noop;

import com.mileren.jdbc.calcite.model.impl.expression.abstraction.NoOpExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Supplier;

/**
 * {@link GSSqlOtherFunctions#CURRENT_TIME}
 */
public class CurrentTimeFunction extends NoOpExpression<String> {
    private final SimpleDateFormat dateFormat;

    public CurrentTimeFunction() {
        // The time uses a 24-hour clock with zero padding, so 21 hours, 5 minutes, 0 seconds and 7
        // milliseconds formats as 21:05:00.007.
        this.dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    }

    @Override
    public Class<?> getType() {
        return String.class;
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.CURRENT_TIME.name();
    }

    @Override
    public String explain(boolean verbose) {
        return null;
    }

    @Override
    public Supplier<String> getSupplier() {
        return () -> dateFormat.format(new Date());
    }
}
