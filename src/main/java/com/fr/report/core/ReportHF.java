/*
 * Holds a page header or footer as left, center and right lists of elements, plus an optional
 * background, and turns them into positioned paintables for each page. paint calls
 * toPaintableList, which runs hfElements2Paintables once per list with its own horizontal offset
 * rule. Elements are laid out in lines split by NewLineHFElement, and page-number and formula
 * elements get their text filled in for the current page before painting. readXML and writeXML
 * round-trip the three lists and the background under LeftList, CenterList, RightList and
 * Background tags. Loading the class runs a license check.
 */
package com.fr.report.core;

import com.fr.base.BaseXMLUtils;
import com.fr.base.headerfooter.FormulaHFElement;
import com.fr.base.headerfooter.HFElement;
import com.fr.base.headerfooter.HFElementXMLUtils;
import com.fr.base.headerfooter.HFPaintable;
import com.fr.base.headerfooter.ImageHFElement;
import com.fr.base.headerfooter.ImageHFPaintable;
import com.fr.base.headerfooter.NewLineHFElement;
import com.fr.base.headerfooter.NumberOfPageHFElement;
import com.fr.base.headerfooter.PageNumberHFElement;
import com.fr.base.headerfooter.TextHFElement;
import com.fr.base.headerfooter.TextHFPaintable;
import com.fr.general.Background;
import com.fr.log.FineLoggerFactory;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.cell.AbstractCellElement;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.AssistUtils;
import com.fr.stable.StringUtils;
import com.fr.stable.UtilEvalError;
import com.fr.stable.script.CalculatorProviderContext;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLReadable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 报表页眉页脚
 */
public class ReportHF extends ReportHFBase {
    /**
     * The decimal text of Integer.MIN_VALUE.
     */
    public static final String IMAGE_HEADER_FOOTER = String.valueOf(Integer.MIN_VALUE);
    public static final String PAGENUM_HEADER_FOOTER = "PAGENUM_HEADER_FOOTER";

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_CENTER = 1;
    public static final int ALIGN_RIGHT = 2;
    static {
        checkLicense();
    }
    /**
     * Null means paint draws no background.
     */
    private Background background = null;
    /**
     * Written to XML only when false, which matches the read default of true.
     */
    private boolean printBackground = true;

    /**
     * 得到背景
     * @return 背景
     */
    @Override
    public Background getBackground() {
        return background;
    }

    /**
     * 设置背景
     * @param background 背景
     */
    @Override
    public void setBackground(Background background) {
        this.background = background;
    }

    /**
     * 是否打印背景
     * @return 打印背景
     */
    @Override
    public boolean isPrintBackground() {
        return printBackground;
    }

    /**
     * 设置是否打印背景
     * @param printBackground 打印背景
     */
    @Override
    public void setPrintBackground(boolean printBackground) {
        this.printBackground = printBackground;
    }

    /**
     * 增加页眉页脚中元素
     * @param align 对齐方式
     * @param index 元素所在索引
     * @param hfe 页眉页脚元素
     */
    private void addHFElement(int align, int index, HFElement hfe) {
        if (align == 4) {
            if (index != -1 && index < getRightList().size()) {
                getRightList().add(index, hfe);
            } else {
                getRightList().add(hfe);
            }
        } else if (align == 0) {
            if (index != -1 && index < getCenterList().size()) {
                getCenterList().add(index, hfe);
            } else {
                getCenterList().add(hfe);
            }
        } else {
            if (index != -1 && index < getLeftList().size()) {
                getLeftList().add(index, hfe);
            } else {
                getLeftList().add(hfe);
            }
        }
    }

    /**
     * 绘制
     * @param g graphics2D
     * @param bounds 绘制矩形
     * @param pageWidth 页宽
	 * @param pageNumber 当前页号
	 * @param totalPageNumber 总页数
	 * @param pageNumberStyle 页码类型
     * @param isDrawForeground 是否绘制前景
     * @param resolution 分辨率
     */
    @Override
    public void paint(Graphics2D g, Rectangle2D bounds, int pageWidth, int pageNumber, int totalPageNumber, int pageNumberStyle, boolean isDrawForeground, int resolution) {
        List list = toPaintableList(pageWidth, pageNumber, totalPageNumber, pageNumberStyle, resolution);

        Graphics2D g2d = (Graphics2D) g.create();
        g2d.clip(bounds);
        g2d.translate(bounds.getX(), bounds.getY());

        if (this.background != null && (!isDrawForeground || this.printBackground)) {
            this.background.paint(g2d, new Rectangle2D.Double(0.0D, 0.0D, bounds.getWidth(), bounds.getHeight()));
        }
        for (int i = 0; i < list.size(); i++) {
            ((HFPaintable) list.get(i)).paint(g2d, resolution);
        }

        g2d.dispose();
    }

    private List toPaintableList(int pageWidth, int pageNumber, int totalPageNumber, int pageNumberStyle, int resolution) {
        List result = new ArrayList();
        result.addAll(Arrays.asList(hfElements2Paintables(getLeftList(), pageWidth, new HorizontalOffsetCalculator() {
            protected int calc(int pageWidth, int listWidth) {
                return 0;
            }
        }, pageNumber, totalPageNumber, pageNumberStyle, resolution)));

        result.addAll(Arrays.asList(hfElements2Paintables(getCenterList(), pageWidth, new HorizontalOffsetCalculator() {
            protected int calc(int pageWidth, int listWidth) {
                return (pageWidth - listWidth) / 2;
            }
        }, pageNumber, totalPageNumber, pageNumberStyle, resolution)));

        result.addAll(Arrays.asList(hfElements2Paintables(getRightList(), pageWidth, new HorizontalOffsetCalculator() {
            protected int calc(int pageWidth, int listWidth) {
                return pageWidth - listWidth;
            }
        }, pageNumber, totalPageNumber, pageNumberStyle, resolution)));

        return result;
    }

    /**
     * A paintable is created for every element, but only non-newline elements are collected. Each
     * newline positions the finished line at the current y, then moves y down by that line's
     * tallest element. An empty line moves y by the newline element's own height. Formula elements
     * have their text replaced with the evaluated page-number value.
     */
    private static HFPaintable[] hfElements2Paintables(List huiList, int pageWidth, HorizontalOffsetCalculator calculator, int pageNumber, int totalPageNumber, int pageNumberStyle, int resolution) {
        int y = 0;
        List resultList = new ArrayList();
        List paintableList = new ArrayList();

        for (int i = 0; i < huiList.size(); i++) {
            HFElement hfe = (HFElement) huiList.get(i);
            HFPaintable paintable = createPaintable(hfe, pageNumber, totalPageNumber, pageNumberStyle);
            if (hfe instanceof NewLineHFElement) {
                setHFPaintableLocation(paintableList, pageWidth, y, calculator, resolution);
                double heightInPixel = getHeightOfPaintableList(paintableList, resolution);
                if (AssistUtils.equals(heightInPixel, 0)) {
                    heightInPixel = hfe.getSize(resolution).getHeight();
                }
                y += heightInPixel;
                paintableList.clear();
            } else {
                if (hfe instanceof FormulaHFElement) {
                    FormulaHFElement formuletHfe = (FormulaHFElement) hfe;
                    String alternate = formuletHfe.getText();
                    String text = evalHFPageNumberValue(formuletHfe.getFormulaContent(), pageNumber, totalPageNumber, pageNumberStyle, alternate);
                    ((FormulaHFElement) hfe).setText(text);
                }
                paintableList.add(paintable);
                resultList.add(paintable);
            }
        }
        // Positions the last line, which has no newline after it.
        setHFPaintableLocation(paintableList, pageWidth, y, calculator, resolution);
        return (HFPaintable[]) (HFPaintable[]) resultList.toArray(new HFPaintable[resultList.size()]);
    }

    /**
     * Keeps the formula's stored text when it is non-empty and the script has neither token. Each
     * token is replaced with the number plus pageNumberStyle minus 1: page 3 with style 1 gives
     * "3", and with style 0 gives "2". On UtilEvalError the substituted script is returned
     * unevaluated.
     */
    private static String evalHFPageNumberValue(String script, int pageNumber, int totalPageNumber, int pageNumberStyle, String alternate) {
        String result = script;

        int pageNumberToken = script.indexOf("$$page_number");
        int totalPageToken = script.indexOf("$$totalPage_number");
        if ((StringUtils.isNotEmpty(alternate)) && (pageNumberToken == -1) && (totalPageToken == -1)) {
            return alternate;
        }

        result = com.fr.base.Utils.replace(script, "$$page_number", String.valueOf(pageNumber + pageNumberStyle - 1));
        result = com.fr.base.Utils.replace(result, "$$totalPage_number", String.valueOf(totalPageNumber + pageNumberStyle - 1));
        try {
            Calculator c = Calculator.createCalculator();
            Object obj = c.eval(result);
            // A cell element result is converted to its value before being turned into text.
            if ((obj instanceof AbstractCellElement)) {
                obj = CalculatorProviderContext.getValueConverter().result2Value(obj);
            }
            result = String.valueOf(obj);
        } catch (UtilEvalError e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Returns 0 for an empty line, which makes the caller fall back to the newline element's
     * height.
     */
    private static double getHeightOfPaintableList(List paintableList, int resolution) {
        double maxHeight = 0.0D;
        for (int i = 0; i < paintableList.size(); i++) {
            maxHeight = Math.max(maxHeight, ((HFPaintable) paintableList.get(i)).getHFElement().getSize(resolution).getHeight());
        }
        return maxHeight;
    }

    /**
     * Widths are truncated to int after each addition: widths 10.6 and 20.7 give 10, then
     * (int)(10+20.7) = 30. The same truncation advances x, so the sum matches the placement.
     */
    private static void setHFPaintableLocation(List paintableList, int pageWidth, double y, HorizontalOffsetCalculator calculator, int resolution) {
        if (paintableList.isEmpty()) return;

        int listWidth = 0;

        for (int i = 0; i < paintableList.size(); i++) {
            listWidth = (int) (listWidth + ((HFPaintable) paintableList.get(i)).getHFElement().getSize(resolution).getWidth());
        }

        int x = calculator.calc(pageWidth, listWidth);
        for (int i = 0; i < paintableList.size(); i++) {
            HFPaintable paintable = (HFPaintable) paintableList.get(i);
            paintable.setPaintLocation(new Point2D.Double(x, y));
            x = (int) (x + paintable.getHFElement().getSize(resolution).getWidth());
        }
    }

    /**
     * A negative total page count shows "???". Image elements get an image paintable and text
     * elements a text paintable; anything else is painted through a new empty TextHFElement.
     */
    private static HFPaintable createPaintable(HFElement hfe, int pageNumber, int totalPageNumber, int pageNumberStyle) {
        if (hfe instanceof PageNumberHFElement) {
            int imagePageNumber = pageNumber + pageNumberStyle - 1;
            ((PageNumberHFElement) hfe).setText(String.valueOf(imagePageNumber));
        } else if (hfe instanceof NumberOfPageHFElement) {
            ((NumberOfPageHFElement) hfe).setText(totalPageNumber < 0 ? "???" : String.valueOf(totalPageNumber + pageNumberStyle - 1));
        }
        if ((hfe instanceof ImageHFElement)) {
            return new ImageHFPaintable((ImageHFElement) hfe);
        }
        if ((hfe instanceof TextHFElement)) {
            return new TextHFPaintable((TextHFElement) hfe);
        }
        return new TextHFPaintable(new TextHFElement());
    }

    /**
     * Gives the starting x of a line from the page width and the line's total width.
     */
    private static abstract class HorizontalOffsetCalculator {
        protected abstract int calc(int pageWidth, int listWidth);
    }

    /**
     * 读取xml
     * @param reader xml读取器
     */
    @Override
    public void readXML(final XMLableReader reader) {
        setPrintBackground(reader.getAttrAsBoolean("printBackground", true));
        reader.readXMLObject(new XMLReadable() {
            public void readXML(XMLableReader reader) {
                if ((reader.isChildNode())) {
                    String parent = reader.getTagName();
                    if (parent.equals("LeftList")) {
                        List elemList = getLeftList();
                        if (elemList == null) {
                            elemList = new ArrayList();
                            setLeftList(elemList);
                        }
                        elemList.clear();
                        readHFElement(elemList, reader);
                    } else if (parent.equals("CenterList")) {
                        List elemList = getCenterList();
                        if (elemList == null) {
                            elemList = new ArrayList();
                            setCenterList(elemList);
                        }
                        elemList.clear();
                        readHFElement(elemList, reader);
                    } else if (parent.equals("RightList")) {
                        List elemList = getRightList();
                        if (elemList == null) {
                            elemList = new ArrayList();
                            setRightList(elemList);
                        }
                        elemList.clear();
                        readHFElement(elemList, reader);
                    } else if (parent.equals("Background")) {
                        setBackground(BaseXMLUtils.readBackground(reader));
                    }
                }
            }
        });
    }

    /**
     * 读取页眉页脚中元素
     * @param elemList 读入数据列表
     * @param reader xml读取器
     */
    private void readHFElement(final List elemList, XMLableReader reader) {
        reader.readXMLObject(new XMLReadable() {
            public void readXML(XMLableReader reader) {
                if ((reader.isChildNode())) {
                    // Elements that HFElementXMLUtils cannot read come back null and are skipped.
                    HFElement elem = HFElementXMLUtils.readXML(reader);
                    if (elem != null) elemList.add(elem);
                }
            }
        });
    }

    /**
     * 输出报表头尾xml
     * @param writer xml输出流
     * @param isHeader 是否为头
     * @param hfType 头尾类型
     */
    @Override
    public void writeXML(XMLPrintWriter writer, boolean isHeader, int hfType) {
        if (isHeader) {
            writer.startTAG("Header");
        } else {
            writer.startTAG("Footer");
        }
        writer.attr("reportPageType", hfType);

        if (!this.printBackground) {
            writer.attr("printBackground", this.printBackground);
        }
        BaseXMLUtils.writeBackground(writer, this.background);
        List list;
        if ((list = getLeftList()) != null)
            writeHFElementList(writer, list, "LeftList");
        if ((list = getCenterList()) != null)
            writeHFElementList(writer, list, "CenterList");
        if ((list = getRightList()) != null)
            writeHFElementList(writer, list, "RightList");
        writer.end();
    }

    /**
     * 输出页眉页脚中元素
     * @param writer xml输出流
     * @param list 输出数据列表
     * @param tag xml节点名
     */
    private void writeHFElementList(XMLPrintWriter writer, List list, String tag) {
        writer.startTAG(tag);
        for (int i = 0; i < list.size(); i++)
            HFElementXMLUtils.writeXML(writer, (HFElement) list.get(i));
        writer.end();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The background is cloned so that changing it on the copy leaves this instance untouched.
        ReportHF rf = (ReportHF) super.clone();

        if (getBackground() != null) {
            rf.setBackground((Background) getBackground().clone());
        }

        return rf;
    }

    /**
     * Same check as PdfTable.checkLicense2. Throws when there is no license, or when any public
     * method named like is*, get* or max*, or in the listed names, other than getJSONObject, is
     * not native.
     */
    private static void checkLicense() {
        License lic = FRCoreContext.getLicense();
        if (lic == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        }
        Method[] methods = lic.getClass().getMethods();
        String[] notJsonMethods = new String[] {"signature", "deadline", "companyName", "projectName", "templateEncryptionKey"};
        for (Method m : methods) {
            String name = m.getName();
            if (!name.equals("getJSONObject") && (name.startsWith("is") || name.startsWith("get") || name.startsWith("max") || ArrayUtils.contains(notJsonMethods, name)) && !Modifier.isNative(m.getModifiers())) {
                throw new RuntimeException("Illegal license object " + lic.getClass().getName() + ".");
            }
        }
    }

}
