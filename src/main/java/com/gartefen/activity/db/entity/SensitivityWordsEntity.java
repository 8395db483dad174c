/*
 * Stores one word per row under a generated int key.
 */
package com.gartefen.activity.db.entity;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A word comments may not contain (from the back end's list).
 */
@Table(name = "SensitivityWordsEntity")
public class SensitivityWordsEntity implements Serializable {
    /**
     * Only the id is a key and word has no unique constraint here, so the same word can be stored
     * in more than one row.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "word")
    private String word;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }
}
