/*
 * Keeps a newest-first list of KeyEntry keywords and mirrors it to a serialized file whose path
 * comes from FileUtils. The constructor reads that file through getSyn and passes the result to
 * init. addSyn removes a matching entry through dele, inserts the new one at index 0 and rewrites
 * the whole file through Syn.
 */
package com.gartefen.manager;

import com.gartefen.entry.KeyEntry;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.FileUtils;

import java.util.ArrayList;

public class InputHistoryManager
{
    private ArrayList<KeyEntry> inputHistory;

    /**
     * Cap used by dele: an entry at index max - 1 or later whose keyword differs from the new one
     * is removed. With history a, b, c, d and new keyword e, d at index 3 is dropped, leaving a,
     * b, c, and addSyn then yields e, a, b, c.
     */
    private int max = 4;

    public InputHistoryManager()
    {
        ArrayList<KeyEntry> arrayList = getSyn();
        init(arrayList);
    }

    public ArrayList<KeyEntry> getInputHistory()
    {
        return inputHistory;
    }

    public void setInputHistory(ArrayList<KeyEntry> inputHistory)
    {
        this.inputHistory = inputHistory;
    }

    public static InputHistoryManager inputHistoryManager = null;

    public static InputHistoryManager getInstance()
    {
        if (inputHistoryManager == null)
        {
            inputHistoryManager = new InputHistoryManager();
        }
        return inputHistoryManager;
    }

    public void clear()
    {
        inputHistory.clear();
    }

    /**
     * A null list empties the current list, or creates one on first use. A non-null list becomes
     * the history object itself.
     */
    public void init(ArrayList<KeyEntry> historyTemp)
    {
        if (historyTemp == null)
        {
            if (inputHistory == null)
            {
                inputHistory = new ArrayList<KeyEntry>();
            }
            else
            {
                clear();
            }
        }
        else
        {
            inputHistory = historyTemp;
        }
    }

    public void initAndSyn(ArrayList<KeyEntry> historyTemp)
    {
        init(historyTemp);
        Syn();
    }

    public void addSyn(KeyEntry keyEntry)
    {
        String keyword = keyEntry.getKeyword();
        // An empty keyword leaves both the list and the file unchanged.
        if (!CheckUtils.isEmptyStr(keyword))
        {
            dele(keyEntry);
            // Index 0 keeps the newest keyword first.
            inputHistory.add(0, keyEntry);
            Syn();
        }

    }

    public ArrayList<KeyEntry> getInputHistoryWithAddSyn(KeyEntry keyEntry)
    {
        addSyn(keyEntry);
        return inputHistory;
    }

    public void dele(KeyEntry entry)
    {
        String etKw = entry.getKeyword();
        if (CheckUtils.isNoEmptyStr(etKw))
        {
            for (int i = 0; i < inputHistory.size(); i++)
            {
                KeyEntry kwTemp = inputHistory.get(i);
                String keyword = kwTemp.getKeyword();
                if (!CheckUtils.isEmptyStr(keyword))
                {
                    if (keyword.equals(etKw))
                    {
                        inputHistory.remove(i);
                    }
                    else if (i >= max - 1)
                    {
                        inputHistory.remove(i);
                    }
                }
            }
        }
    }

    /**
     * 将输入历史序列化保存到本地文件
     * 
     * @return
     */
    public boolean Syn()
    {
        String path = FileUtils.getInputHistoryFilePath();
        FileUtils.serializeObject(path, inputHistory);
        return false;
    }

    public ArrayList<KeyEntry> getSyn()
    {
        String path = FileUtils.getInputHistoryFilePath();
        // A null result passes through to init in the constructor, which then starts from an empty
        // list.
        ArrayList<KeyEntry> arrayList = (ArrayList<KeyEntry>) FileUtils.unserializeObject(path);
        return arrayList;
    }
}
