/*
 * Kinds of fragment reported by getType, one per fragment family.
 */
package com.mileren.jdbc.calcite.model;

public enum FragmentType {
    JOIN, OPERATOR, TABLE, VALUES
}
