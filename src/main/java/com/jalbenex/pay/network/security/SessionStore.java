/*
 * Holds a session token and a byte array for the whole process, reached through a singleton
 * created on first use, with plain getters and setters. Both values stay null until they are set.
 */
package com.jalbenex.pay.network.security;

public class SessionStore 
{
    private static SessionStore instance = null;
    private SessionStore() {}

    private String token;
    private byte[] data;

    public static SessionStore getInstance() {
        if(instance == null) {
            instance = new SessionStore();
        }

        return instance;
    }

    public String getToken() {
        return this.token;
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
