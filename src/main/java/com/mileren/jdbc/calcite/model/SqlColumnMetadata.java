/*
 * One result column's name and Java class, as SqlRowMetadata lists them and as JoinExample derives
 * them from the root row type.
 */
package com.mileren.jdbc.calcite.model;

public class SqlColumnMetadata implements IColumnMetadata {
    private final String name;
    private final Class<?> type;

    public SqlColumnMetadata(String name, Class<?> type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Class<?> getType() {
        return type;
    }
}
