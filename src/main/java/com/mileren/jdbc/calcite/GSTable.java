package com.mileren.jdbc.calcite;

import com.mileren.internal.metadata.ITypeDesc;

import org.apache.calcite.rel.type.RelDataType;
import org.apache.calcite.rel.type.RelDataTypeFactory;
import org.apache.calcite.schema.impl.AbstractTable;

/**
 * The Calcite table of one space type. Its columns are in the order in which TableScanFragment
 * returns them: the identifier first, then the other properties as declared.
 */
public class GSTable extends AbstractTable {
    private final String name;
    private final ITypeDesc typeDesc;

    public GSTable(String name, ITypeDesc typeDesc) {
        this.name = name;
        this.typeDesc = typeDesc;
    }

    public String getName() {
        return name;
    }

    @Override
    public RelDataType getRowType(RelDataTypeFactory typeFactory) {
        RelDataTypeFactory.Builder builder = typeFactory.builder();
        for (String propertyName : typeDesc.getPropertiesNames(true)) {
            builder.add(propertyName, typeFactory.createJavaType(typeDesc.getPropertyType(propertyName)));
        }
        return builder.build();
    }
}
