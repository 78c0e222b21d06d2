/*
 * Base class for the actions that turn one cell into JSON fields. It holds the current cell and an
 * assist object, and passes repository and cell-dimension reads and writes through to that assist,
 * so several actions attached to one outlet see the same values. setCell stores the cell and then
 * calls the update hook, so subclasses can refresh per-cell state. Loading the class runs a
 * license check that throws when no license exists or when the license class fails a method-name
 * test.
 */
package com.fr.web.output.json.cell;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.CellElement;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;

import java.awt.Dimension;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public abstract class AbstractCellBuildAction implements CellBuildAction {
    static {
        // Runs once when the class is initialized; an exception here makes the class fail to load.
        checkAbstractCellBuildActionLicense();
    }

    protected CellElement cell;
    private JsonOutletAssist jsonOutletAssist;

    @Override
    public void setCell(CellElement cell) {
        this.cell = cell;
        // update runs after the assignment so the hook already sees the new cell.
        update();
    }

    @Override
    public CellElement getCell() {
        return cell;
    }

    @Override
    public void setJsonOutletAssist(JsonOutletAssist jsonOutletAssist) {
        this.jsonOutletAssist = jsonOutletAssist;
    }

    @Override
    public JsonOutletAssist getJsonOutletAssist() {
        return jsonOutletAssist;
    }

    //下面的东西可以使用Assist
    @Override
    public void setRepository(Repository repository) {
        // These four delegates need setJsonOutletAssist to have been called first; with a null
        // assist, whether never set or cleared by reset, they throw NullPointerException.
        jsonOutletAssist.setRepository(repository);
    }

    @Override
    public Repository getRepository() {
        return jsonOutletAssist.getRepository();
    }

    @Override
    public Dimension getCellDimension() {
        return jsonOutletAssist.getCellDimension();
    }

    @Override
    public void setCellDimension(Dimension cellDimension) {
        jsonOutletAssist.setCellDimension(cellDimension);
    }

    /**
     * After reset, the repository and dimension accessors fail until a new assist is set.
     */
    public void reset() {
        cell = null;
        jsonOutletAssist = null;
    }

    /**
     * 更新cellActionBuilder的一些必须的信息。
     * 当JSONCellOutlet增加cell的时候就update
     */
    public void update() {

    }

    /**
     * Throws if there is no license. Otherwise it scans every public method of the license's class
     * and throws on any non-native method whose name starts with is, get or max, or equals one of
     * the five listed names, with getJSONObject exempt. For example, a public non-native isValid
     * would raise the error.
     */
    private static void checkAbstractCellBuildActionLicense(){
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
