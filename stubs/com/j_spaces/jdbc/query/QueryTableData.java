// Stand-in for the data grid's client library: one table of a query.
package com.j_spaces.jdbc.query;

import com.mileren.internal.metadata.ITypeDesc;

public class QueryTableData {
    private final String tableName;
    private ITypeDesc typeDesc;

    public QueryTableData(String tableName, String tableAlias, int tableIndex) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTypeDesc(ITypeDesc typeDesc) {
        this.typeDesc = typeDesc;
    }
}
