/*
 * Maps a JSON object with import, update and revoke keys onto three lists of string arrays, one
 * list for each action.
 */
package com.valmeza.etas.model.json;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OperationAction {
    /**
     * import is a Java keyword, so these annotations bind the JSON names to differently named
     * fields; a key absent from the JSON leaves its list null.
     */
    @SerializedName("import")
    private List<String[]> importAction;
    @SerializedName("update")
    private List<String[]> updateAction;
    @SerializedName("revoke")
    private List<String[]> revokeAction;

    public List<String[]> getImportAction() {
        return importAction;
    }

    public void setImportAction(List<String[]> importAction) {
        this.importAction = importAction;
    }

    public List<String[]> getUpdateAction() {
        return updateAction;
    }

    public void setUpdateAction(List<String[]> updateAction) {
        this.updateAction = updateAction;
    }

    public List<String[]> getRevokeAction() {
        return revokeAction;
    }

    public void setRevokeAction(List<String[]> revokeAction) {
        this.revokeAction = revokeAction;
    }


}
