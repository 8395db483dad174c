// Stand-in for the Getui push SDK's Tag (com.igexin.sdk, not served): a tag name for PushManager.setTag.
package com.igexin.sdk;

public class Tag {
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
