// Stand-in for the data grid's client library: the space a query reads from.
package com.j_spaces.core;

import com.j_spaces.core.client.SpaceURL;
import com.mileren.internal.metadata.ITypeDesc;
import com.mileren.internal.transport.IEntryPacket;

import java.util.List;

public interface IJSpace {

    /**
     * The proxy that reads go through; the in-memory space is its own proxy.
     */
    IJSpace getDirectProxy();

    SpaceURL getURL();

    /**
     * The registered type of that name, or null.
     */
    ITypeDesc getTypeDesc(String typeName);

    /**
     * The type's entries in the order they were written.
     */
    List<IEntryPacket> getEntries(String typeName);
}
