package com.mileren.jdbc.calcite;

import com.mileren.internal.metadata.ITypeDesc;

import java.util.Properties;

import org.apache.calcite.rel.type.RelDataType;
import org.apache.calcite.rel.type.RelDataTypeFactory;
import org.apache.calcite.schema.impl.AbstractTable;

/**
 * The Calcite table of one space type. Its columns are in the order in which TableScanFragment
 * returns them: the properties as declared, or the identifier first when the space's custom
 * properties set the primary key first.
 */
public class GSTable extends AbstractTable {
    private final String name;
    private final ITypeDesc typeDesc;
    private final Properties customProperties;

    public GSTable(String name, ITypeDesc typeDesc, Properties customProperties) {
        this.name = name;
        this.typeDesc = typeDesc;
        this.customProperties = customProperties;
    }

    public String getName() {
        return name;
    }

    @Override
    public RelDataType getRowType(RelDataTypeFactory typeFactory) {
        RelDataTypeFactory.Builder builder = typeFactory.builder();
        boolean isPrimaryKeyFirst = CalciteDefaults.isCalcitePropertySet("com.gs.jdbc.v3.support.primary_key_first", customProperties);
        for (String propertyName : typeDesc.getPropertiesNames(isPrimaryKeyFirst)) {
            builder.add(propertyName, typeFactory.createJavaType(typeDesc.getPropertyType(propertyName)));
        }
        return builder.build();
    }
}
