/*
 * Reads an input result fully into a list of SqlRowImpl rows that all share one row metadata, then
 * hands those rows out through iteration.
 */
package com.mileren.jdbc.calcite.model.impl;

import com.mileren.jdbc.calcite.model.IResult;
import com.mileren.jdbc.calcite.model.IRow;
import com.mileren.jdbc.calcite.model.SqlResult;
import com.mileren.jdbc.calcite.model.SqlRow;
import com.mileren.jdbc.calcite.model.SqlRowMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SqlResultImpl extends SqlResult {
    private final SqlRowMetadata sqlRowMetadata;
    /**
     * Filled eagerly by the constructor, so the input is read once and this result can be iterated
     * any number of times.
     */
    List<SqlRow> results = new ArrayList<>();

    public SqlResultImpl(SqlRowMetadata sqlRowMetadata, IResult<? extends IRow> results) {
        this.sqlRowMetadata = sqlRowMetadata;
        for (IRow row : results) {
            // Each input row is wrapped together with the same metadata instance.
            this.results.add(new SqlRowImpl(sqlRowMetadata, row));
        }
    }

    @Override
    public Iterator<SqlRow> iterator() {
        return results.iterator();
    }

    @Override
    public SqlRowMetadata getRowMetadata() {
        return sqlRowMetadata;
    }
}
