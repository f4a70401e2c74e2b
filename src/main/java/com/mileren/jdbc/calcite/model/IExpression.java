/*
 * A typed, named expression evaluated against one row, which can also describe itself for explain
 * plans.
 */
package com.mileren.jdbc.calcite.model;

public interface IExpression<T> {

    T eval(IRow row);

    Class<?> getType();

    String getName();

    String explain(boolean verbose);
}
