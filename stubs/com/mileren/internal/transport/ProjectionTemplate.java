// Stand-in for the data grid's client library: the properties that a read returns.
package com.mileren.internal.transport;

import com.mileren.internal.metadata.ITypeDesc;

import java.util.Arrays;
import java.util.List;

public class ProjectionTemplate {
    private final List<String> propertyNames;

    private ProjectionTemplate(List<String> propertyNames) {
        this.propertyNames = propertyNames;
    }

    public static ProjectionTemplate create(String[] propertyNames, ITypeDesc typeDesc) {
        return new ProjectionTemplate(Arrays.asList(propertyNames));
    }

    /**
     * A copy of the entry that holds the projected properties only; the others read as null.
     */
    public IEntryPacket project(IEntryPacket entry, ITypeDesc typeDesc) {
        Object[] values = new Object[entry.getFieldValues().length];
        for (String name : propertyNames) {
            int index = typeDesc.getPropertyIndex(name);
            values[index] = entry.getFieldValue(index);
        }
        return new EntryPacket(typeDesc, values);
    }
}
