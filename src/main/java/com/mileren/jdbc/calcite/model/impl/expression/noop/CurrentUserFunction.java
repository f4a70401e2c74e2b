/*
 * Evaluates CURRENT_USER as a string read from the LocalSession given at construction. The session
 * is read inside the supplier, so the name is fetched when the value is requested rather than when
 * the expression is built.
 */
package com.mileren.jdbc.calcite.model.impl.expression.noop;

import com.mileren.jdbc.calcite.model.impl.expression.abstraction.NoOpExpression;
import com.mileren.jdbc.calcite.model.impl.expression.visitor.GSSqlOtherFunctions;
import com.mileren.query.sql.functions.extended.LocalSession;

import java.util.function.Supplier;

public class CurrentUserFunction extends NoOpExpression<String> {
    private final LocalSession session;

    public CurrentUserFunction(LocalSession session) {
        this.session = session;
    }

    @Override
    public Class<?> getType() {
        return String.class;
    }

    @Override
    public String getName() {
        return GSSqlOtherFunctions.CURRENT_USER.name();
    }

    @Override
    public String explain(boolean verbose) {
        return null;
    }

    @Override
    public Supplier<String> getSupplier() {
        return () -> {
            // The null check runs on each supplier call rather than in the constructor. Building
            // the expression without a session succeeds, and only evaluating it throws.
            if (session == null) {
                throw new RuntimeException("Current user function is supported through the data gateway only");
            }
            return session.getUsername();
        };
    }
}
