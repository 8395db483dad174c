/*
 * Holds one channel's audio list as a playlist with a current position. Its identity is the tag
 * alone, because equals and hashCode compare only tag. The navigation methods move index without
 * bounds checks, and getCurrent clamps it back into the list before reading. changeGrop and
 * setCurrent realign index by matching playId, when the list is swapped or an item is chosen
 * directly.
 */
package com.gartefen.activity.service.audio;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;

import java.util.List;

/**
 * 音频集合(一个频道相同属性的一个音频集合)
 *
 */

public class AudioCollectBean {
    private String tag;//tag作为一个集合的唯一标识
    private int index;//以一个集合为单位 当前播放文件的索引 index 和 下标是同一个概念
    private List<TabFragMainBeanItemBean> audios;//一个集合的音频文件
    private int nextTargetIndex = -1;//跳转到的音频
    private boolean isLoop = false; //是否已经到List的尾部

    public AudioCollectBean(int index, String tag, List<TabFragMainBeanItemBean> audios) {
        this.index = index;
        this.tag = tag;
        this.audios = audios;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<TabFragMainBeanItemBean> getAudios() {
        return audios;
    }

    public void setAudios(List<TabFragMainBeanItemBean> audios) {
        this.audios = audios;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Writes the clamped index back, so index 7 in a 5-item list becomes 4. An empty or null list
     * throws inside the try and yields null.
     */
    public TabFragMainBeanItemBean getCurrent() {
        try {
            if (index > getAudios().size() - 1) {
                index = getAudios().size() - 1;
            } else if (index < 0) {
                index = 0;
            }
            return getAudios().get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A positive jump target is used once and then reset. Otherwise index simply steps forward,
     * possibly past the end, and getCurrent clamps it later.
     */
    public void next() {
        if (nextTargetIndex > 0) {
            index = nextTargetIndex;
            nextTargetIndex = -1;
        } else {
            index++;
        }

    }

    /**
     * Mirrors next: a positive jump target wins once, otherwise index steps back, possibly to -1.
     */
    public void pre() {

        if (nextTargetIndex > 0) {
            index = nextTargetIndex;
            nextTargetIndex = -1;
        } else {
            index--;
        }

    }

    /**
     * Both methods test only for inequality, so with 5 items index 0 gives hasPre false and index
     * 4 gives hasNext false.
     */
    public boolean hasPre() {
        return index != 0;
    }

    public boolean hasNext() {
        return index != audios.size() - 1;
    }

    /**
     * 当前集合换组了 找到相同的音频 改变index
     *
     * @param changeDirect 换组方向
     */
    public void changeGrop(List<TabFragMainBeanItemBean> list, AudioPlayService.ChangeDirect changeDirect, boolean isFormBottomClick) {
        if (audios != null && audios.size() != 0)
            for (int i = 0; i < audios.size(); i++) {
                //根据方向不同拿到新列表中对应的节点做参考
                TabFragMainBeanItemBean tempBean;
                // Moving back uses the new list's last item as the reference, and moving forward
                // uses its first.
                if (changeDirect == AudioPlayService.ChangeDirect.PRE) {
                    tempBean = list.get(list.size() - 1);
                } else {
                    tempBean = list.get(0);
                }

                // Null-safe playId match; the loop does not break, so with duplicates the last
                // match sets index.
                if (audios.get(i).playId == null ? tempBean.playId == null : audios.get(i).playId.equals(tempBean.playId)) {
                    if (isFormBottomClick) {
                        // A match at i = 3 gives index 2, and a match at i = 0 gives -1, which
                        // getCurrent later clamps to 0.
                        index = (i - 1);//考虑从bottomBar点击的时候因为多一条数据 ，所以要 -1 主要是为了修正从bottomBar 切换到 list的时候主要是为了对齐指针
                    } else {
                        index = i;
                    }

                }
            }

    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AudioCollectBean that = (AudioCollectBean) o;

        return tag != null ? tag.equals(that.tag) : that.tag == null;

    }

    @Override
    public int hashCode() {
        return tag != null ? tag.hashCode() : 0;
    }

    public void setCurrent(TabFragMainBeanItemBean itemBean) {
        for (int i = 0; i < audios.size(); i++) {
            // The last matching position wins; if nothing matches, index is left unchanged.
            if (audios.get(i).playId.equals(itemBean.playId)) {
                index = i;
            }
        }
    }

    @Override
    public String toString() {
        // Leaves out the audio list and prints only the tag and position state.
        return "AudioCollectBean{" +
                "tag='" + tag + '\'' +
                ", nextTargetIndex=" + nextTargetIndex +
                ", isLoop=" + isLoop +
                ", index=" + index +
                '}';
    }
}
