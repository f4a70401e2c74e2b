package com.mileren.jdbc.calcite.model.impl.expression.visitor;

/**
 * Names of the functions that the GS expressions implement, whether Calcite has an operator for
 * them or not.
 */
public enum GSSqlOtherFunctions {
    CURRENT_CATALOG,
    CURRENT_DATE,
    CURRENT_PATH,
    CURRENT_ROLE,
    CURRENT_TIME,
    CURRENT_USER,
    GETDATE,
    ODBC_TIMESTAMP,
    PG_GET_EXPR,
    SYSDATE,
    LEFT,
    RIGHT,
    POSITION,
    REPEAT,
    REPLACE
}
