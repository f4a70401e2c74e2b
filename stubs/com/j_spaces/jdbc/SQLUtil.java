// Stand-in for the data grid's client library: table lookups of the JDBC layer.
package com.j_spaces.jdbc;

import com.j_spaces.core.IJSpace;
import com.mileren.internal.metadata.ITypeDesc;

import java.sql.SQLException;

public class SQLUtil {

    public static ITypeDesc checkTableExistence(String tableName, IJSpace space) throws SQLException {
        ITypeDesc typeDesc = space.getTypeDesc(tableName);
        if (typeDesc == null)
            throw new SQLException("Table [" + tableName + "] does not exist");
        return typeDesc;
    }
}
