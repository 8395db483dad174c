/*
 * Holds a name and an age, set once by the constructor and read through getters.
 */
package com.ralrobex.common.analytics.filter;

/**
 * A sample bean for the analytics filter chain: a name and an age.
 */
public class TestBean {

    private String name;
    private int age;

    public TestBean(String name, int age) {
        this.name = name;
        this.age = age;
    }

    public String getName() {
        return name;
    }

    public int getAge() {
        return age;
    }
}
