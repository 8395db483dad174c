/*
 * Stand-in for a class of mPaaS's mobile gateway (MGS) adapter under the name the release build gave it
 * (com.mpaas.mgs.adapter.a.a, not served): a(value) keeps the value the app hands the gateway adapter once mPaaS
 * has started. No gateway runs behind it.
 */
package com.mpaas.mgs.adapter.a;

public class a {
    private static volatile String value;

    public static void a(String setting) {
        value = setting;
    }
}
