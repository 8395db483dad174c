/*
 * Models a category and its sub-categories for a two-sided picker, holding selection state on both
 * levels. Identity for equals and hashCode comes from id alone. clone gives a copy whose child
 * list can be edited without touching the source.
 */
package com.ralrobex.entity.custom;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public class ClassifyDialogBean implements Cloneable{

    //分类id
    public String id;

    // 分类名称
    public String name;

    //  是否选中,左侧只能选择一个，右侧可以选中多个子级
    public boolean isCheck;

    //设置左侧每个子item能否移动
    public boolean canMove = true;

    // 右侧子分类数据
    public List<Child> childList = new ArrayList<>();

    /**
     * Held as a String and set to "0" rather than null, so it can be read before any value is
     * assigned.
     */
    public String numberLimit = "0";

    //用于标识左侧右侧适配器数据是否集为空
    public boolean mAdapterDateIsEmpty;

    /**
     * A sub-category; parentId ties it back to the category whose childList holds it.
     */
    public static class Child implements Cloneable{

        public String id;

        public String name;

        //  是否选中(右侧子级)
        public boolean isCheck;

        // 父级ID
        public String parentId;

        @Override
        public Child clone() {
            try {
                // The copy is shallow, but every field is a String or a boolean, so the copy and
                // the source share no mutable state.
                return (Child) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return this;
        }
}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass() means an instance of a subclass is never equal to a plain
        // instance, even when both have the same id.
        if (o == null || getClass() != o.getClass()) return false;
        ClassifyDialogBean that = (ClassifyDialogBean) o;
        // Only id counts: two beans with the same id but different names, check state or children
        // are equal, and two beans with null ids are equal too.
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id);
    }


    /**
     * The copy's check state can change on its own, and childList holds copies of the source's
     * children, so changes to the children stay in the copy.
     */
    @Override
    public ClassifyDialogBean clone(){

        try {
            ClassifyDialogBean classifyDialogBean = (ClassifyDialogBean) super.clone();
            // When childList is null, the copy keeps the null it got from super.clone().
            if (childList != null) {
                classifyDialogBean.childList = new ArrayList<>();
                for (Child child : this.childList) {
                    // A null entry stays null in the copy, so the copy has the same size and order
                    // as the source.
                    classifyDialogBean.childList.add(child != null ? child.clone() : null);
                }
            }
            return classifyDialogBean;
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so super.clone() does not throw, and this branch is
            // not reached.
            e.printStackTrace();
        }
        return this;
    }
}
