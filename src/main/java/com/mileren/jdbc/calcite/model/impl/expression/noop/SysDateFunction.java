/*
 * Evaluates SYSDATE as a string of the date and the time to the second. The string is formatted
 * from the system clock on each supplier call, using a formatter created once per instance.
 */
package com.mileren.jdbc.calcite.model.impl.expression.noop;

import com.mileren.jdbc.calcite.model.impl.expression.abstraction.NoOpExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Supplier;

/**
 * {@link GSSqlOtherFunctions#SYSDATE}
 */
public class SysDateFunction extends NoOpExpression<String> {
    private final SimpleDateFormat dateFormat;

    public SysDateFunction() {
        // HH gives a 24-hour clock, and the pattern has no fraction and no zone. For example, 21
        // hours, 5 minutes and 9 seconds formats its time part as 21:05:09.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public Class<?> getType() {
        return String.class;
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.SYSDATE.name();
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
