/*
 * Writes a cell's display flags and value into JSON. buildDataTo first writes the show-as flags,
 * then resolves the raw value into realValue (decoding image files and applying the show-as-image
 * and download settings through DataUtils), then writes a painter's JSON, image JSON or formatted
 * text. realValue is instance state carried between these steps, so for a given cell the three
 * public methods must run in that order. Subclasses can change how formulas are resolved by
 * overriding dealWithCellFormula.
 */
package com.fr.web.output.json.cell;

import com.fr.base.Base64;
import com.fr.base.BaseFormula;
import com.fr.base.Painter;
import com.fr.base.Style;
import com.fr.base.frpx.util.ImageIOHelper;
import com.fr.base.present.Present;
import com.fr.data.DataUtils;
import com.fr.file.WebImage;
import com.fr.general.ImageWithSuffix;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.DynamicAttrElem;
import com.fr.report.cell.cellattr.CellGUIAttr;
import com.fr.stable.ArrayUtils;
import com.fr.stable.core.NodeVisitor;
import com.fr.stable.xml.FRFile;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.imageio.ImageIO;

public class PageCellValueBuildAction extends AbstractCellBuildAction {
    static {
        checkPageCellValueBuildActionLicense();
    }

    /**
     * Carries the resolved value from calRealValue to buildRealValue; calling buildRealValue alone
     * reuses the value from the previous cell.
     */
    protected Object realValue;

    @Override
    public void buildDataTo(NodeVisitor nodeVisitor, JSONObject outputJson) throws JSONException {
        buildCellGUIAttr(outputJson);

        calRealValue();

        buildRealValue(nodeVisitor, outputJson);
    }

    /**
     * Only true flags are written; a false flag leaves its key absent.
     */
    public void buildCellGUIAttr(JSONObject jo) {
        CellGUIAttr cellGUIAttr = getCellGUIAttr();

        if (cellGUIAttr.isShowAsHTML()) {
            jo.put("showAsHtml", true);
        }

        if (cellGUIAttr.isShowAsImage()) {
            jo.put("showAsImage", true);
        }

        if (cellGUIAttr.isShowAsDownload()) {
            jo.put("showAsDownload", true);
        }
    }

    public void calRealValue() {
        CellGUIAttr cellGUIAttr = getCellGUIAttr();

        // FRFile images are decoded first, so DataUtils receives an image instead of raw file
        // bytes.
        realValue = DataUtils.resolveOtherValue(resolveFRFileValue(cell.getValue()), cellGUIAttr.isShowAsImage(),
                cellGUIAttr.isShowAsDownload(),
                cellGUIAttr.getFileName(), true);
    }

    public void buildRealValue(NodeVisitor nodeVisitor, JSONObject outputJson) {
        // The painter path writes "value" and returns before formula or text handling. It reads
        // the cell dimension from the assist, so that dimension must be set, or
        // cellDimension.width throws.
        if (realValue instanceof Painter) {
            Dimension cellDimension = getCellDimension();

            outputJson.put("value", ((Painter) realValue).toJSONObject(nodeVisitor, getRepository(), cellDimension.width, cellDimension.height));

            return;
        }

        // Turns each two-character backslash-n sequence into a real newline; for example the text
        // a, backslash, n, b becomes a, newline, b.
        processRealValue();

        // The formula's result replaces realValue, and the newline replacement runs again because
        // the result may be a new string.
        if (realValue instanceof BaseFormula) {
            dealWithCellFormula(outputJson, (BaseFormula) realValue);

            processRealValue();
        }

        Present present = null;
        // Only DynamicAttrElem cells can supply a present.
        if (cell instanceof DynamicAttrElem) {
            present = ((DynamicAttrElem) cell).getPresent();
        }

        if (realValue instanceof WebImage) {
            outputJson.put("value", ((WebImage) realValue).toJSONObject());
        } else if (realValue instanceof Image) {

            // Plain images are sent as PNG Base64 data, together with the image layout from the
            // cell's style.
            outputJson.put("value",
                    new JSONObject().put("type", "image").put("value", Base64.encode((Image) realValue, "png"))
                            .put("imageLayout", cell.getStyle().getImageLayout()));
        } else {
            // The isnumber flag is extra; a "text" field is still written for numbers.
            if (realValue instanceof Number) {
                outputJson.put("isnumber", true);
            }

            //经过了present 的格式化
            if (present == null) {
                outputJson.put("text", Style.valueToText(realValue, cell.getStyle().getFormat()));
            } else {
                outputJson.put("text", Style.valueToText(cell.getShowValue(), cell.getStyle().getFormat()));
            }
        }
    }

    private void processRealValue() {
        if (realValue instanceof String) {
            realValue = ((String) realValue).replace("\\n", "\n");
        }
    }

    private Object resolveFRFileValue(Object value) {
        if (value instanceof FRFile) {
            FRFile frfile = (FRFile) value;
            // Only FRFiles of type "image" are decoded; other FRFile values pass through
            // unchanged.
            if ("image".equals(frfile.getType())) {
                try {
                    String suffix = ImageIOHelper.getSuffix(((FRFile) value).getFileName());
                    value = ImageIO.read(new ByteArrayInputStream(frfile.getBytes()));
                    // jpeg, jpg and png suffixes, matched without regard to case, wrap the image
                    // together with its suffix; other suffixes keep the plain decoded image.
                    if ("jpeg".equalsIgnoreCase(suffix) || "jpg".equalsIgnoreCase(suffix) || "png".equalsIgnoreCase(suffix)) {
                        value = ImageWithSuffix.build((BufferedImage) value, suffix);
                    }
                } catch (IOException e) {
                    FineLoggerFactory.getLogger().error(e.getMessage(), e);
                    // A read failure is logged and the value becomes an empty string.
                    return "";
                }
            }
        }
        return value;
    }

    private CellGUIAttr getCellGUIAttr() {
        CellGUIAttr cellGUIAttr = cell.getCellGUIAttr();
        // Falls back to the default attributes so callers never receive null.
        if (cellGUIAttr == null) {
            cellGUIAttr = CellGUIAttr.DEFAULT_CELLGUIATTR;
        }

        return cellGUIAttr;
    }

    /**
     * 处理单元格公式，将公式的结果作为realValue
     *
     * @param jo      JSONObject
     * @param formula 单元格公式
     * @throws JSONException
     */
    protected void dealWithCellFormula(JSONObject jo, BaseFormula formula) throws JSONException {
        // The default takes the formula's stored result and leaves jo unchanged; overrides may
        // also write to jo.
        realValue = formula.getResult();
    }
    
    /**
     * Same license check as the other build actions.
     */
    private static void checkPageCellValueBuildActionLicense(){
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
