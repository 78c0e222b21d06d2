/*
 * Holds one chart axis's display settings: grid style and colour, tick mark types, label format,
 * wrapping and text attributes, a title, and formula-valued bounds, units and label interval. Each
 * bound and unit formula is paired with a boolean that marks it as user-set. dealFormula passes
 * the active formulas and the title to a FormulaProcessor. clone gives the copy its own nested
 * objects and formulas.
 */
package com.fr.chart.chartattr;

import com.fr.base.BaseFormula;
import com.fr.base.chart.cross.FormulaProcessor;
import com.fr.chart.base.TextAttr;
import com.fr.stable.FCloneable;

import java.awt.Color;
import java.io.Serializable;
import java.text.Format;

public class AxisData implements Serializable, FCloneable{
	private static final long serialVersionUID = 5139415247239018955L;
	
    private static final Color DEFAULT_MAIN_GRID_COLOR = new Color(196, 196, 196);
    public int mainGridStyle=0 ;
    public Color mainGridColor = DEFAULT_MAIN_GRID_COLOR;
    public int tickMarkType=2;
    public int secTickMarkType=0;
    /**
     * Each custom flag governs the formula declared after it. dealFormula hands that formula to
     * the processor only while the flag is true, so the default "0" formula is skipped until the
     * flag is set.
     */
    public boolean isCustomMinValue = false;
    public BaseFormula minValue =  BaseFormula.createFormulaBuilder().build("0");
    public boolean isCustomMaxValue = false;
    public BaseFormula maxValue =  BaseFormula.createFormulaBuilder().build("0");    
    public boolean isCustomMainUnit = false;
    public BaseFormula mainUnit =  BaseFormula.createFormulaBuilder().build("0");
    public boolean isCustomSecUnit = false;
    public BaseFormula secUnit =  BaseFormula.createFormulaBuilder().build("0");
    public Format format;
    /**
     * Unlike the bounds and units, this formula has no custom flag, so dealFormula processes it
     * whenever it is non-null.
     */
    public BaseFormula labelIntervalNumber =  BaseFormula.createFormulaBuilder().build("0");
    public boolean isShowAxisLabel = true;

    public Title title;
    public TextAttr textAttr = new TextAttr();
    public boolean isLabelWrapShow = false;

    public AxisData() {

    }

	// secGridStyle and secGridColor are accepted but not stored
	public AxisData(int mainGridStyle,Color mainGridColor, int secGridStyle,Color secGridColor,
                    int tickMarkType,int secTickMarkType,Title title) {
        // Only these five values are stored; every other field keeps its declared default.
        this.mainGridStyle=mainGridStyle;
        this.mainGridColor=mainGridColor;
        this.tickMarkType=tickMarkType;
        this.secTickMarkType=secTickMarkType;
        this.title=title;
	}
    
	/**
	 * The processor visits formulas in this order: main unit, secondary unit, the title's own
	 * formulas, label interval, maximum, then minimum. A null formula or title is skipped rather
	 * than passed on.
	 */
	public void dealFormula(FormulaProcessor processor){
		if(isCustomMainUnit && mainUnit != null){
			processor.dealWith(mainUnit);
		}
		if(isCustomSecUnit && secUnit != null){
			processor.dealWith(secUnit);
		}
		if(title != null){
			this.title.dealFormula(processor);
		}
		if(labelIntervalNumber != null){
			processor.dealWith(labelIntervalNumber);
		}

		if(isCustomMaxValue && maxValue != null){
			processor.dealWith(maxValue);
		}
		if(isCustomMinValue && minValue != null){
			processor.dealWith(minValue);
		}
	}



    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, and each step below replaces a reference with
        // its own clone. A null field stays null in the copy.
        AxisData axisData = (AxisData)super.clone();
        if(this.title != null) {
            axisData.title = (Title)this.title.clone();
        }
        if(this.textAttr != null) {
            axisData.textAttr = (TextAttr)this.textAttr.clone();
        }
        if(this.format != null) {
            axisData.format = (Format)this.format.clone();
        }
        if(this.maxValue != null){
            axisData.maxValue = this.maxValue.clone();
        }
        if(this.minValue != null){
            axisData.minValue = this.minValue.clone();
        }
        if(this.labelIntervalNumber != null){
            axisData.labelIntervalNumber = this.labelIntervalNumber.clone();
        }
        if(this.mainUnit != null){
            axisData.mainUnit = this.mainUnit.clone();
        }
        if(this.secUnit != null){
            axisData.secUnit = this.secUnit.clone();
        }
        axisData.isLabelWrapShow = this.isLabelWrapShow;
        return axisData;
    }

}
