package com.fr.chart.chartglyph;

import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.base.AreaColor;
import com.fr.chart.base.ChartBaseUtils;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's sections of a section legend: automatic (use type 0) from a main colour
 * and a count over the value range, or custom (use type 1) bands.
 */
public class MapHotAreaColor implements XMLable, Cloneable, java.io.Serializable {

    public static final String XML_TAG = "MapHotAreaColor";

    private int useType;
    private Color mainColor = new Color(36, 167, 255);
    private int areaNumber = 5;
    private double minValue = 0;
    private double maxValue = 100;
    private List<AreaColor> areaColorList = new ArrayList<AreaColor>();

    public int getUseType() {
        return useType;
    }

    public void setUseType(int useType) {
        this.useType = useType;
    }

    public Color getMainColor() {
        return mainColor;
    }

    public int getAreaNumber() {
        return areaNumber;
    }

    public List<AreaColor> getAreaColorList() {
        return areaColorList;
    }

    public void addAreaColor(AreaColor areaColor) {
        areaColorList.add(areaColor);
    }

    /** Sets the value range the automatic sections split. */
    public void refreshMinMax(double min, double max) {
        this.minValue = min;
        this.maxValue = max;
    }

    /** For automatic sections, rebuilds the bands over the range; returns the band colours, highest first. */
    public Color[] initColor() {
        if (useType == 0) {
            areaColorList = new ArrayList<AreaColor>();
            getColorArrayFromMinAndMax(mainColor, areaNumber, minValue, maxValue, areaColorList);
        }
        Color[] colors = new Color[areaColorList.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = areaColorList.get(i).getColor();
        }
        return colors;
    }

    /** Splits min..max into num equal bands, highest first, coloured from the main colour. */
    public static void getColorArrayFromMinAndMax(Color color, int num, double min, double max, List<AreaColor> list) {
        if (num <= 0) {
            return;
        }
        Color[] colors = ChartBaseUtils.createColorsWithHSB(color, num);
        double step = (max - min) / num;
        for (int i = 0; i < num; i++) {
            double to = max - step * i;
            double from = i == num - 1 ? min : to - step;
            list.add(new AreaColor(colors[i], from, to));
        }
    }

    public void dealFormula(FormulaProcessor processor) {
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG(XML_TAG).attr("useType", useType).attr("areaNumber", areaNumber)
                .attr("mainColor", mainColor == null ? null : String.valueOf(mainColor.getRGB()));
        for (AreaColor areaColor : areaColorList) {
            writer.startTAG("AreaColor").attr("color", areaColor.getColor().getRGB())
                    .attr("min", areaColor.getMinNum()).attr("max", areaColor.getMaxNum()).end();
        }
        writer.end();
    }

    @Override
    public void readXML(XMLableReader reader) {
        if (!reader.isChildNode()) {
            useType = reader.getAttrAsInt("useType", 0);
            areaNumber = reader.getAttrAsInt("areaNumber", 5);
            mainColor = reader.getAttrAsColor("mainColor", mainColor);
            areaColorList = new ArrayList<AreaColor>();
        } else if ("AreaColor".equals(reader.getTagName())) {
            areaColorList.add(new AreaColor(reader.getAttrAsColor("color", Color.WHITE),
                    reader.getAttrAsDouble("min", 0), reader.getAttrAsDouble("max", 0)));
        }
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        MapHotAreaColor c = (MapHotAreaColor) super.clone();
        c.areaColorList = new ArrayList<AreaColor>(areaColorList);
        return c;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MapHotAreaColor)) {
            return false;
        }
        MapHotAreaColor m = (MapHotAreaColor) obj;
        return useType == m.useType && areaNumber == m.areaNumber
                && (mainColor == null ? m.mainColor == null : mainColor.equals(m.mainColor))
                && areaColorList.equals(m.areaColorList);
    }

    @Override
    public int hashCode() {
        return useType * 31 + areaNumber;
    }
}
