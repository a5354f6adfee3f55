/*
 * Stand-in for the native antivirus engine library (libmobishield) behind
 * com.dortarex.mobishield.MobiShield, which no registry serves and which can't load on the JVM
 * (the tree's MobiShield, its JNI binding, stays on the left-out list). A plain engine stand-in:
 * a() gives the schema of the engine's local database as DatabaseDao reads and writes it (tables
 * st, pa, bc, bn, bm, t, vn), created empty; b() and c() name the stand-in engine. The engine's own
 * hidden strings are not reproduced.
 */
package com.dortarex.mobishield;

public class MobiShield {
    public static String a() {
        return "CREATE TABLE IF NOT EXISTS st (keySet TEXT PRIMARY KEY, value TEXT);"
                + "CREATE TABLE IF NOT EXISTS pa (id INTEGER PRIMARY KEY, mb TEXT, bci INTEGER);"
                + "CREATE TABLE IF NOT EXISTS bc (id INTEGER PRIMARY KEY, mb TEXT, type INTEGER);"
                + "CREATE TABLE IF NOT EXISTS bn (id INTEGER PRIMARY KEY, mb TEXT, vni INTEGER);"
                + "CREATE TABLE IF NOT EXISTS bm (id INTEGER PRIMARY KEY, mb TEXT, type INTEGER, vni INTEGER);"
                + "CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY, mb TEXT, vni INTEGER);"
                + "CREATE TABLE IF NOT EXISTS vn (id INTEGER PRIMARY KEY, vn TEXT, type INTEGER, level INTEGER);";
    }

    public static String b() {
        return "stand-in";
    }

    public static String c() {
        return "stand-in";
    }
}
