// Stand-in for the data grid's client library: the description of a type held in the space.
package com.mileren.internal.metadata;

public interface ITypeDesc {

    /**
     * The identifier's index among the properties in declared order.
     */
    int getIdentifierPropertyId();

    /**
     * The properties in declared order, or with primaryKeyFirst the identifier first and the others
     * in declared order.
     */
    String[] getPropertiesNames(boolean primaryKeyFirst);

    Class<?> getPropertyType(String propertyName);

    /**
     * The property's index in declared order, or -1.
     */
    int getPropertyIndex(String propertyName);
}
