/*
 * Serializable result of a submission, holding one question_code string that is null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskSubmit implements Serializable {

    private String question_code;

    public AskSubmit() {
        super();
    }

    public String getQuestion_code() {
        return question_code;
    }

    public void setQuestion_code(String question_code) {
        this.question_code = question_code;
    }

    @Override
    public String toString() {
        return "AskSubmit{" + "question_code='" + question_code + '\'' + '}';
    }
}
