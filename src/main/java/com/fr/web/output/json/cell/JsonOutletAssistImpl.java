/*
 * Holder for the repository, cell dimension and clip rectangle. One instance is shared by an
 * outlet and all of its actions, so a value set through any of them is seen by the others. Each
 * field is null until set, and the setters store the references they are given. The same license
 * check runs when the class loads.
 */
package com.fr.web.output.json.cell;

import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.stable.ArrayUtils;
import com.fr.stable.web.Repository;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class JsonOutletAssistImpl implements JsonOutletAssist {
    static {
        checkJsonOutletAssistImplLicense();
    }

    /**
     * Null until set, in which case the build actions' getRepository also returns null.
     */
    private Repository repository;
    private Dimension dimension;
    /**
     * Set only through JSONCellOutlet.setClipRect in the code here; no build action shown reads
     * it.
     */
    private Rectangle clipRect;

    @Override
    public Repository getRepository() {
        return repository;
    }

    @Override
    public void setRepository(Repository repository) {
        this.repository = repository;
    }

    @Override
    public Dimension getCellDimension() {
        return dimension;
    }

    @Override
    public void setCellDimension(Dimension dimension) {
        this.dimension = dimension;
    }

    @Override
    public Rectangle getClipRectangle() {
        return clipRect;
    }

    @Override
    public void setClipRectangle(Rectangle clipRect) {
        this.clipRect = clipRect;
    }
    
    /**
     * Same license check as the build actions.
     */
    private static void checkJsonOutletAssistImplLicense(){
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
