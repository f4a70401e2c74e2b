/*
 * Describes one column by its name and the Java class of its values.
 */
package com.mileren.jdbc.calcite.model;

public interface IColumnMetadata {

    String getName();

    Class<?> getType();
}
