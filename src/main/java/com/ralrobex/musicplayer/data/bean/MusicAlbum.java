/*
 * Builds an album of VoicePlayerBean tracks, either from a GroupBean, taking one track from each
 * component's first content item, or around a single VoicePlayerBean. Tracks collect in the final
 * list field and are handed to the base class through setMusics. Title and summary are fixed
 * strings, and the album id comes from the last track's object id or from the single bean's news
 * id.
 */
package com.ralrobex.musicplayer.data.bean;

import com.ralrobex.daily.lib_library.CommonUtils2;
import com.ralrobex.entity.analytics.TraceBean;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.GroupBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.music.bean.TestArtist;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.entity.music.bean.base.BaseAlbumItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 专辑
 *
 */
public class MusicAlbum extends BaseAlbumItem<VoicePlayerBean,TestArtist> {
    private final List<VoicePlayerBean> list = new ArrayList<>();

    public MusicAlbum() {

    }
    public MusicAlbum(GroupBean componentData) {
        this(componentData,null);
    }

    public MusicAlbum(GroupBean componentData,List<VoicePlayerBean> tempList) {
        this(componentData,tempList,-1);
    }

    /**
     * The type argument reaches only beans created here; the shorter constructors pass a null
     * tempList and type -1.
     */
    public MusicAlbum(GroupBean componentData,List<VoicePlayerBean> tempList,int type) {
        if (componentData ==null){
            return;
        }
        List<CompBean> componentBeanList = componentData.getComps();
        // Null or empty input leaves the album without title, tracks or id.
        if (CommonUtils2.isEmpty(componentBeanList)){
            return;
        }
        setTitle("Cute ");
        setSummary("BenSound");
        // A null component or an empty content list at index i stops construction at once. Because
        // setMusics runs only at the last index, tracks gathered before that point are never
        // handed to the base class.
        for (int i= 0;i<componentBeanList.size();i++) {
            CompBean componentBean = componentBeanList.get(i);
            if (componentBean==null){
                return;
            }
            List<ContentBean> dataList = componentBean.getOperDataList();
            if (CommonUtils2.isEmpty(dataList)){
                return;
            }
            ContentBean dataBean = dataList.get(0);
            VoicePlayerBean voicePlayerBean;
            // Without tempList a fresh bean is built and its trace fields are copied from the
            // content item. With tempList the bean at the same index is reused, so tempList must
            // be at least as long as the component list.
            if (tempList==null) {
                voicePlayerBean=new VoicePlayerBean();
                voicePlayerBean.contentBean=dataBean;
                voicePlayerBean.setContentType(dataBean.getObjectType());
                TraceBean traceBean = new TraceBean();
                traceBean.sceneId = dataBean.getSceneId();
                traceBean.subSceneId = dataBean.getSubSceneId();
                traceBean.traceId = dataBean.getTraceId();
                traceBean.itemId = dataBean.getItemId();
                traceBean.expIds = dataBean.getExpIds();
                voicePlayerBean.setTraceBean(traceBean);
                voicePlayerBean.pageId = dataBean.getPageId();
                voicePlayerBean.pageName = dataBean.getNewsTitle();
                voicePlayerBean.setType(type);
            }else {
              voicePlayerBean = tempList.get(i);
            }
            // These fields are overwritten on new and reused beans alike.
            voicePlayerBean.setObjectId(dataBean.getObjectId());
            voicePlayerBean.setTitle(dataBean.getNewsTitle());
            voicePlayerBean.setContentRelId(dataBean.getContentRelId());
            voicePlayerBean.setRelType(dataBean.getRelType());
            voicePlayerBean.setVoiceInfo(dataBean.getVoiceInfo(),dataBean.getPublishTime());
            // This runs once per track, so the album id ends up as the last track's object id.
            setAlbumId(dataBean.getObjectId());
            list.add(voicePlayerBean);
            // With three components, setMusics runs once at i == 2 and receives all three beans.
            if (i == componentBeanList.size()-1){
                setMusics(list);
            }
        }
    }

    /**
     * Ignores the receiver and returns a new album built from componentData, with no tempList and
     * type -1.
     */
    public MusicAlbum getMusicAlbum(GroupBean componentData) {
        MusicAlbum musicAlbum = new MusicAlbum(componentData);
        return musicAlbum;
    }

    /**
     * Wraps one bean as a single-track album; the bean must be non-null because it is dereferenced
     * below.
     */
    public MusicAlbum(VoicePlayerBean voicePlayerBean) {

        setTitle("Cute ");
        setSummary("BenSound");
        list.add(voicePlayerBean);
        setMusics(list);
        // When audio details exist, the news source name fills both the artist name and birthday,
        // and the news id becomes the album id; otherwise the bean's object id is used.
        if (voicePlayerBean.getAudioDetailBean()!=null){
            TestArtist artist = new TestArtist();
            artist.setBirthday(voicePlayerBean.getAudioDetailBean().getNewsSourceName());
            artist.setName(voicePlayerBean.getAudioDetailBean().getNewsSourceName());
            setArtist(artist);
            setAlbumId(voicePlayerBean.getAudioDetailBean().getNewsId());
        }else {
            setAlbumId(voicePlayerBean.getObjectId());
        }
    }

}
