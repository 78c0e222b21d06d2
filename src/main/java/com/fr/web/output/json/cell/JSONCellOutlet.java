/*
 * Builds the JSON for one cell by running a list of build actions into a single JSONObject. Each
 * added action gets the outlet's assist, so a dimension, clip rectangle or repository set on the
 * outlet reaches all of them. The expected order is: add actions, set the assist values, call
 * resetCell for each cell (which creates a fresh JSON object and gives the cell to every action),
 * then call out. Calling out before any resetCell hands the actions a null json.
 */
package com.fr.web.output.json.cell;

import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.core.NodeVisitor;
import com.fr.stable.web.Repository;
import com.fr.web.output.CellOutlet;
import com.fr.web.output.exception.OutputException;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 将CellElement直接变成JSONObject,其具体实现其实主要就是添加CellBuildAction而实现的。
 * 因此JSONCellOutlet承担的作用其实和JSONOutlet相似。只是它用于一个CellElement而JSONOutlet用于JSONObject
 */
public class JSONCellOutlet implements CellOutlet<JSONObject> {
    static {
        checkJSONCellOutletLicense();
    }

    private JSONObject json;
    private CellElement cell;
    /**
     * List order is the order the actions write in; a later action that puts an existing key
     * replaces the earlier value.
     */
    private List<CellBuildAction> actionList = new ArrayList<CellBuildAction>();
    //assist的作用主要是把cellDimension和Repository传递给几个ActionStyleBuildAction。
    //而不用逐个去set
    private JsonOutletAssist jsonOutletAssist = new JsonOutletAssistImpl();

    @Override
    public JSONObject out(NodeVisitor nodeVisitor) throws OutputException {
        try {
            // A JSONException from any action stops the loop and is rethrown as OutputException;
            // fields already written stay in json, but json is not returned.
            for (CellBuildAction action : actionList) {
                //这里面增加来自CellElement的JSONObject属性
                action.buildDataTo(nodeVisitor, json);
            }
        } catch (JSONException ex) {
            throw new OutputException(ex.getMessage(), ex);
        }

        // Returns the same object on every out call until the next resetCell, so a second out
        // reruns all the actions on it.
        return json;
    }

    public void addCellPutAction(CellBuildAction action) {
        // Null actions are ignored, which also covers null slots from
        // JSONCellOutletFactory.createCellBuildActions.
        if (action == null) {
            return;
        }

        // The current assist is attached before the action is added, so actions added at any time
        // share it.
        action.setJsonOutletAssist(jsonOutletAssist);
        actionList.add(action);
    }

    public void addCellPutAction(Collection<? extends CellBuildAction> c) {
        for (CellBuildAction action : c) {
            addCellPutAction(action);
        }
    }

    public void resetCell(CellElement cell) {
        // A fresh object is made before the actions get the new cell, so a JSONObject already
        // returned for the previous cell is left untouched.
        resetOutJson();
        updatePutActionCell(cell);
        this.cell = cell;
    }

    /**
     * Only references change; values held by the old assist are not carried over to the new one.
     */
    public void setJsonOutletAssist(JsonOutletAssist jsonOutletAssist) {
        //这里仅仅将几个Action的assist替换了。
        this.jsonOutletAssist = jsonOutletAssist;

        for (CellBuildAction action : actionList) {
            action.setJsonOutletAssist(jsonOutletAssist);
        }
    }

    /**
     * The repository reaches the shared assist only through the actions; with no actions
     * registered it is stored nowhere, unlike the dimension and clip rectangle below, which go
     * straight to the assist.
     */
    public void setRepository(Repository repository) {
        for (CellBuildAction action : actionList) {
            action.setRepository(repository);
        }
    }

    private void updatePutActionCell(CellElement cellElement) {
        for (CellBuildAction action : actionList) {
            action.setCell(cellElement);
        }
    }

    private void resetOutJson() {
        json = new JSONObject();
    }

    public void setCellDimension(Dimension cellDimension) {
        jsonOutletAssist.setCellDimension(cellDimension);
    }

    public void setClipRect(Rectangle clipRect) {
        jsonOutletAssist.setClipRectangle(clipRect);
    }
    
    /**
     * Same license check as the build actions.
     */
    private static void checkJSONCellOutletLicense(){
        License license = FRCoreContext.getLicense();
        if (license == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        //获取此license的所有方法
        Method[] methods = license.getClass().getMethods();
        //以is、get、max开头或在指定名单中的非native方法（getJSONObject除外），则抛出异常
        String[] publicMethods = new String[]{"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String str = m.getName();
            if (!str.equals("getJSONObject") && ((str.startsWith("is") || str.startsWith("get") || str.startsWith("max") || ArrayUtils.contains(publicMethods, str)) && !Modifier.isNative(m.getModifiers()))) {
                throw new RuntimeException("Illegal license object " + license.getClass().getName() + ".");
            }
        }
    }
}
