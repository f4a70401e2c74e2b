/*
 * A result of SqlRow rows that also exposes their column metadata.
 */
package com.mileren.jdbc.calcite.model;

public abstract class SqlResult implements IResult<SqlRow> {
    public abstract SqlRowMetadata getRowMetadata();
}
