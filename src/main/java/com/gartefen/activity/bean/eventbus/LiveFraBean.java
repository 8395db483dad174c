package com.gartefen.activity.bean.eventbus;

import java.io.Serializable;

/**
 * Serializable holder for one isLiveFra flag; with no serialVersionUID declared, Java derives one
 * from the class's shape.
 */
public class LiveFraBean implements Serializable {
    private boolean isLiveFra;

    public LiveFraBean(boolean isLiveFra) {
        this.isLiveFra = isLiveFra;
    }

    public boolean isLiveFra() {
        return isLiveFra;
    }

    public void setLiveFra(boolean liveFra) {
        isLiveFra = liveFra;
    }
}
