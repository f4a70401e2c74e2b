/*
 * A row whose column count comes from its metadata rather than from stored values.
 */
package com.mileren.jdbc.calcite.model;

public abstract class SqlRow implements IRow {

    @Override
    public int getColumnCount() {
        return getMetadata().getColumnCount();
    }

    public abstract SqlRowMetadata getMetadata();
}
