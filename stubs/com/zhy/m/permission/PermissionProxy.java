// Stand-in for MPermissions (com.zhy.m.permission, not served): the interface of the $$PermissionProxy
// classes its annotation processor generated (they are in the tree).
package com.zhy.m.permission;

public interface PermissionProxy<T> {
    void grant(T source, int requestCode);

    void denied(T source, int requestCode);

    void rationale(T source, int requestCode);

    boolean needShowRationale(int requestCode);
}
