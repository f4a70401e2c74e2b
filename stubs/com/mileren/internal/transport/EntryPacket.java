// Stand-in for the data grid's client library: an entry of the in-memory space.
package com.mileren.internal.transport;

import com.mileren.internal.metadata.ITypeDesc;

public class EntryPacket implements IEntryPacket {
    private final ITypeDesc typeDesc;
    private final Object[] values;

    public EntryPacket(ITypeDesc typeDesc, Object[] values) {
        this.typeDesc = typeDesc;
        this.values = values;
    }

    @Override
    public Object[] getFieldValues() {
        return values;
    }

    @Override
    public Object getFieldValue(int index) {
        return values[index];
    }

    @Override
    public Object getID() {
        return values[typeDesc.getIdentifierPropertyId()];
    }

    @Override
    public Object getPropertyValue(String name) {
        return values[typeDesc.getPropertyIndex(name)];
    }
}
