/*
 * Pairs a row with the result metadata: values are read by index from the wrapped row, and
 * getMetadata returns the metadata it was given.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.SqlRow;
import com.mileren.jdbc.calcite.model.SqlRowMetadata;

/**
 * One input row seen through the result's metadata.
 */
public class SqlRowImpl extends SqlRow {
    private final SqlRowMetadata metadata;
    private final IRow row;

    public SqlRowImpl(SqlRowMetadata metadata, IRow row) {
        this.metadata = metadata;
        this.row = row;
    }

    @Override
    public <T> T getFieldValue(int columnIndex) {
        // The index is not checked against the metadata's column count.
        return row.getFieldValue(columnIndex);
    }

    @Override
    public SqlRowMetadata getMetadata() {
        return metadata;
    }
}
