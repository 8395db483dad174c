/*
 * Keeps an in-memory list of praised item ids that is loaded from a serialized file when the
 * instance is built and written back after each change. The constructor reads the file through
 * getSyn and hands the result to setSubscibeList, which adopts the loaded list or falls back to an
 * empty one. add and init persist through Syn, query only reads, and deleteFile removes the file
 * and empties memory. Callers reach the shared instance through getInstance, which creates it on
 * first call.
 */
package com.gartefen.manager;

import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.Iterator;

public class NewsPraiseManager {

    public static NewsPraiseManager newsPraiseManager = null;
    private ArrayList<String> praiseList;

    public  NewsPraiseManager() {
        ArrayList<String> list=getSyn();
        setSubscibeList(list );
    }

    public void clear(){
        praiseList.clear();
    }

    /**
     * Created lazily, so the first call also pays for reading the praise file.
     */
    public static NewsPraiseManager getInstance() {
        if (newsPraiseManager == null) {
            newsPraiseManager = new NewsPraiseManager();
        }
        return newsPraiseManager;
    }

    /**
     * A null list, meaning nothing was loaded, empties the existing list or creates one, so
     * praiseList is non-null afterwards; a non-null list replaces the old reference as is.
     */
    private void setSubscibeList(ArrayList<String> list) {
        if (list == null) {//现在才存储
            if(praiseList==null){
                praiseList = new ArrayList<String>();
            }else{
                clear();
            }

        }else {
            this.praiseList=list;
        }

    }

    /**
     * Replaces the list, or empties it on null, then immediately writes the result to the praise
     * file.
     */
    public void init(ArrayList<String> list){
        setSubscibeList(list);
        Syn();

    }


    /**
     * Moves id to the end: every earlier copy is removed and one copy appended, e.g. [a,b,a] plus
     * a gives [b,a]. Blank ids are ignored.
     */
    public void add(String id) {
        if (!CheckUtils.isEmptyStr(id)) {//非空时加入点赞列表，先去掉重复的
            Iterator<String> array = praiseList.iterator();
            int i=0;
            while (array.hasNext()&&i < praiseList.size()) {
                String tempId = praiseList.get(i);
                if (tempId != null && !CheckUtils.isEmptyStr(tempId)&&tempId.equals(id)) {
                    praiseList.remove(i);
                    // Steps back after a removal so the element shifted into slot i is checked as
                    // well.
                    i--;
                }
                i++;
            }
            praiseList.add(id);
            MLog.s("我被点赞了——————————————————————————————");
            Syn();
        }
    }

    /**
     * Linear scan; a blank id, a null list or no match gives false.
     */
    public  boolean query(String id) {
        if (CheckUtils.isNoEmptyStr(id) && praiseList != null) {
            Iterator<String> iterator = praiseList.iterator();
            while (iterator.hasNext()) {
                String tempId = iterator.next();
                if (CheckUtils.isNoEmptyStr(tempId)&&CheckUtils.isNoEmptyStr(id)&&tempId.equals(id)) {
                    MLog.s("id我被点赞了——————————————————————————————"+id);

                    return true;
                }
            }
           return false;
        }
        return false;

    }

    /**
     * Serializes the whole current list to the praise file path.
     */
    public   boolean Syn(){
        String path = FileUtils.getPraiseFilePath();
        FileUtils.serializeObject(path, praiseList);
         return false;
    }

    /**
     * The constructor treats a null result as nothing stored.
     */
    public  ArrayList<String> getSyn(){
        String path = FileUtils.getPraiseFilePath();
        ArrayList<String> temp = (ArrayList<String>) FileUtils.unserializeObject(path);
        return temp;
    }

    /**
     * The file goes first, then memory, so query returns false until new ids are added.
     */
    public void deleteFile(){
        FileUtils.delFile(FileUtils.getPraiseFilePath());
        clear();
    }
}
