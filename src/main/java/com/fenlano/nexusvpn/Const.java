package com.fenlano.nexusvpn;

public class Const {
    // The servers' JSON text; empty until the Servers tab reloads it from the backend
    public static String SERVERS = "";
    // The backend's address, a setting; by default the backend stand-in on this machine (stubs/backend)
    public static String base = System.getProperty("nexusvpn.backend", "http://localhost:8085/");
    public static String api = base + "api/servers";
    public static String auth = base + "api/auth";
}
