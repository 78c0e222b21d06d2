/*
 * Copies a build action's current cell, cell dimension and repository into an HTML writer adapter,
 * so HTML output uses the same values as the JSON action. The dimension and repository come
 * through the action's assist, so update must run after the action has a cell and an assist.
 */
package com.fr.web.output.json.cell;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.web.output.adapter.CellHTMLWriterAdapter;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * 通过CellBuildAction的信息更新CellWriterAdapter
 */
public class CellWriterUpdater {
    static {
        checkCellWriterUpdaterLicense();
    }

    private CellBuildAction      buildAction;
    private CellHTMLWriterAdapter writerAdapter;

    public CellWriterUpdater(CellBuildAction buildAction, CellHTMLWriterAdapter writerAdapter) {
        this.buildAction = buildAction;
        this.writerAdapter = writerAdapter;
    }

    /**
     * Values are read when update is called, not when the updater is built, so it must be called
     * again after the action's cell or assist values change.
     */
    public void update() {
        writerAdapter.updateCell(buildAction.getCell());
        writerAdapter.setCellDimension(buildAction.getCellDimension());
        writerAdapter.setRepository(buildAction.getRepository());
    }

    /**
     * Same license check as the build actions.
     */
    private static void checkCellWriterUpdaterLicense(){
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
