// Stand-in for the data grid's client library: a space held in memory, in one process.
package com.j_spaces.core;

import com.j_spaces.core.client.SpaceURL;
import com.mileren.internal.metadata.ITypeDesc;
import com.mileren.internal.metadata.SpaceTypeDesc;
import com.mileren.internal.transport.EntryPacket;
import com.mileren.internal.transport.IEntryPacket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InMemorySpace implements IJSpace {
    private final SpaceURL url = new SpaceURL();
    private final Map<String, ITypeDesc> types = new HashMap<>();
    private final Map<String, List<IEntryPacket>> entries = new HashMap<>();

    /**
     * Registers a type: its properties in declared order, their Java classes, and which one is the
     * identifier.
     */
    public void registerType(String typeName, String[] propertyNames, Class<?>[] propertyTypes, String idPropertyName) {
        types.put(typeName, new SpaceTypeDesc(propertyNames, propertyTypes, idPropertyName));
        entries.put(typeName, new ArrayList<>());
    }

    /**
     * Writes one entry of a registered type: one value per property, in declared order.
     */
    public void write(String typeName, Object... values) {
        entries.get(typeName).add(new EntryPacket(types.get(typeName), values.clone()));
    }

    @Override
    public IJSpace getDirectProxy() {
        return this;
    }

    @Override
    public SpaceURL getURL() {
        return url;
    }

    @Override
    public ITypeDesc getTypeDesc(String typeName) {
        return types.get(typeName);
    }

    @Override
    public List<IEntryPacket> getEntries(String typeName) {
        return entries.get(typeName);
    }
}
