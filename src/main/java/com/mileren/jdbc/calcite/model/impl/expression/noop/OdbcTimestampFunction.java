/*
 * Evaluates ODBC_TIMESTAMP as a string holding the date, the time to the second and the zone
 * offset. The string is formatted from the system clock on each supplier call.
 */
package com.mileren.jdbc.calcite.model.impl.expression.noop;

import com.mileren.jdbc.calcite.model.impl.expression.abstraction.NoOpExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.function.Supplier;

public class OdbcTimestampFunction extends NoOpExpression<String> {
    private final SimpleDateFormat dateFormat;

    public OdbcTimestampFunction() {
        // The trailing Z appends the numeric offset of the formatter's default zone after a space,
        // such as +0200 or -0500.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");
    }

    @Override
    public Class<?> getType() {
        return String.class;
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.ODBC_TIMESTAMP.name();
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
