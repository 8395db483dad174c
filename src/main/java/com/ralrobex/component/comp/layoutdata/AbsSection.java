/*
 * Base for one section of a group, tied to the CompBean it was parsed from. The CompBean carries
 * three item lists: the raw data list, the original item list each subclass builds from it in
 * parseData, and the display list that resetDisplayList copies from the originals. A separate
 * typed items list is filled through parseData(List). Item classes are found by reflection on the
 * first type argument of the concrete class's generic superclass.
 */
package com.ralrobex.component.comp.layoutdata;

import com.orhanobut.logger.Logger;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.item.ItemBean;
import com.ralrobex.entity.custom.section.SectionBean;
import com.calnolor.wheat.ability.util.CastUtils;
import com.calnolor.wheat.ability.util.CollectionUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 这个是跟每个模块的实体对象
 * 这个是跟抽象类，所有相同模块的，都用这个当基类,如果模块不相同，就要用其他的
 */

public abstract class AbsSection<T extends ItemBean, F extends SectionBean>
    extends AbsLayout {

    private List<T> items = new ArrayList<>();

    protected AbsGroup parent;

    private String compType;

    private String compStyle;

    private F sectionData;

    private int position;

    protected CompBean mCompBean;

    //----------------------------将子类的参数提到基类中来-------------------------------------------------------------

    public AbsSection(AbsGroup group, String compType, String compStyle) {
        // This constructor leaves mCompBean null, so parsePartialData needs setCompBean first.
        // AbsGroup does that for the sections it parses.
        this.parent = group;
        this.compType = compType;
        this.compStyle = compStyle;
    }

    public AbsSection(AbsGroup group, CompBean compBean) {
        this.parent = group;
        this.compType = compBean.getCompType();
        this.compStyle = compBean.getCompStyle();
        this.mCompBean = compBean;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void parsePartialData() {
        // Order matters: the subclass first fills the original items, and only then are they
        // copied to the display list.
        parseData(); // 解析业务方字段填充base内部字段
        resetDisplayList(mCompBean);
    }

    /**
     * 重置模块显示信息
     */
    public void resetDisplayList(CompBean displayItemCount) {
        // With no original items the display list is left as it was, not emptied.
        if (CollectionUtils.size(displayItemCount.getOriginalItemBeans()) <= 0) {
            return;
        }
        displayItemCount.setDisplayItemBeans(displayItemCount.getOriginalItemBeans());
    }

    public abstract Class<T> getDataClazz();

    public abstract String getLogTag();

    @Deprecated
    protected abstract void parseData(String sectionData);

    protected abstract void parseData();

    public final void parseData(List<T> datas) {
        // Null or empty input keeps the current items instead of clearing them.
        if (CollectionUtils.isEmpty((Collection) datas)) {
            return;
        }
        this.items.clear();
        this.items.addAll(datas);
    }

    public T getItemData(int position) {
        return CollectionUtils.get(getItems(), position);
    }

    protected T getOriginalItemData(int position) {
        // The position must be within the original list. The item is cast to the class named by
        // the first type argument of the direct generic superclass.
        if (mCompBean == null || CollectionUtils.isEmpty((Collection) mCompBean.getOriginalItemBeans())) {
            return null;
        }
        return (T) CastUtils.cast(mCompBean.getOriginalItemBeans().get(position),
            (Class) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0]);
    }

    public void setupOrNotSection() {
        Logger.t(getLogTag()).d((Object) "setupOrNotSection");
    }

    protected T newItemBean() {
        // Works only when the runtime class directly extends a parameterized base whose first
        // argument is a concrete class with an accessible no-argument constructor. A failed
        // instantiation is logged and yields null.
        Type type = getClass().getGenericSuperclass();
        if (type == null) {
            return null;
        }
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Class<T> clazz = (Class<T>) parameterizedType.getActualTypeArguments()[0];
        try {
            return clazz.newInstance();
        } catch (IllegalAccessException | InstantiationException ex) {
            Logger.t(getLogTag()).e("newItemBean, Exception: " + ex.getMessage());
        }
        return null;
    }

    public AbsGroup getParent() {
        return parent;
    }

    public void setParent(AbsGroup parent) {
        this.parent = parent;
    }

    public String getCompType() {
        return compType;
    }

    public void setCompType(String compType) {
        this.compType = compType;
    }

    public String getCompStyle() {
        return compStyle;
    }

    public void setCompStyle(String compStyle) {
        this.compStyle = compStyle;
    }

    public F getSectionData() {
        return sectionData;
    }

    public void setSectionData(F sectionData) {
        this.sectionData = sectionData;
    }

    public CompBean getCompBean() {
        return mCompBean;
    }

    public void setCompBean(CompBean mCompBean) {
        this.mCompBean = mCompBean;
    }

    @Override
    public ILayoutPresenter getLayoutPresenter() {
        return getParent().getLayoutPresenter();
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
