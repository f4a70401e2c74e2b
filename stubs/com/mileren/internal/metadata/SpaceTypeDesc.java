// Stand-in for the data grid's client library: a type registered in the in-memory space.
package com.mileren.internal.metadata;

import java.util.Arrays;

public class SpaceTypeDesc implements ITypeDesc {
    private final String[] propertyNames;
    private final Class<?>[] propertyTypes;
    private final int idIndex;

    public SpaceTypeDesc(String[] propertyNames, Class<?>[] propertyTypes, String idPropertyName) {
        this.propertyNames = propertyNames.clone();
        this.propertyTypes = propertyTypes.clone();
        this.idIndex = Arrays.asList(propertyNames).indexOf(idPropertyName);
    }

    @Override
    public int getIdentifierPropertyId() {
        return idIndex;
    }

    @Override
    public String[] getPropertiesNames(boolean primaryKeyFirst) {
        if (!primaryKeyFirst)
            return propertyNames.clone();
        String[] names = new String[propertyNames.length];
        names[0] = propertyNames[idIndex];
        int next = 1;
        for (int i = 0; i < propertyNames.length; i++) {
            if (i != idIndex)
                names[next++] = propertyNames[i];
        }
        return names;
    }

    @Override
    public Class<?> getPropertyType(String propertyName) {
        return propertyTypes[getPropertyIndex(propertyName)];
    }

    @Override
    public int getPropertyIndex(String propertyName) {
        return Arrays.asList(propertyNames).indexOf(propertyName);
    }
}
