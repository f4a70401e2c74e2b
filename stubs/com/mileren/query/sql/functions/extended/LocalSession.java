// Stand-in for the data grid's client library: the connected user's session.
package com.mileren.query.sql.functions.extended;

public class LocalSession {
    private final String username;

    public LocalSession(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
