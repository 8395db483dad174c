/*
 * A LeaderBean subtype adding an int leaderType that stays 0 until set.
 */
package com.ralrobex.entity.convenience;

public class AskForumsBean extends LeaderBean {
    private int leaderType = 0;

    public int getLeaderType() {
        return leaderType;
    }

    public void setLeaderType(int leaderType) {
        this.leaderType = leaderType;
    }
}
