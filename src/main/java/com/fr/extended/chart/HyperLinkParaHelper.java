/*
 * Defines the hyperlink parameters a chart can offer, as constants that each give a display name,
 * a formula key and a property path into the chart's point data, and groups them into one array
 * per chart type. Most names come from localized text keys through Inter.getLocText, but X, Y,
 * SIZE and ID return literal names, and LONGITUDE and LATITUDE return null. ToHyperlinkJSONHelper
 * turns an array into a parasMap list, with each entry pairing getFormulaContent as "key" with
 * getProps as "props". Some constants override getTagKeyWhenChartParaInFormula to return
 * getStringTagKey(), and ORIGINAL_CATEGORY_ARRAY returns its own expression; the rest keep the
 * base behaviour.
 */
package com.fr.extended.chart;

import com.fr.general.Inter;

public class HyperLinkParaHelper {

    //需要的常量

    // --------common----------

    private static final HyperLinkPara CATEGORY = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Report_CategoryName");
        }

        @Override
        public String getFormulaContent() {
            return "CATEGORY";
        }

        // The props array is the path of keys into a point's data, read in order. Here the path is
        // the single key "category", so the value is read straight off the point.
        // ORIGINAL_CATEGORY reads the same parameter through "options" and then
        // "originalCategory".
        @Override
        public String[] getProps() {
            return new String[]{"category"};
        }

        // Of the constants here, only some override this method. The ones that don't, such as
        // VALUE, X, Y and SIZE, keep whatever the base class returns.
        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };

    /**
     * Has the same name and formula key "CATEGORY" as the private CATEGORY, so both fill the same
     * parameter. ORIGINAL_NORMAL, MULTI_CATEGORY and GAUGE use this one, while NORMAL uses
     * CATEGORY. Changing either props path changes which array gets which value.
     */
    public static final HyperLinkPara ORIGINAL_CATEGORY = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Report_CategoryName");
        }

        @Override
        public String getFormulaContent() {
            return "CATEGORY";
        }

        @Override
        public String[] getProps() {
            return new String[]{"options", "originalCategory"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };

    /**
     * Private, and reached only through NORMAL, MAP, LINE_MAP and GANTT. Each of these reads the
     * "SERIES" key from the point's seriesName.
     */
    private static final HyperLinkPara SERIES = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Series_Name");
        }

        @Override
        public String getFormulaContent() {
            return "SERIES";
        }

        @Override
        public String[] getProps() {
            return new String[]{"seriesName"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };

    /**
     * Used by ORIGINAL_NORMAL, MULTI_CATEGORY and BUBBLE. It fills the "SERIES" key from
     * options.originalSeries rather than from seriesName.
     */
    public static final HyperLinkPara ORIGINAL_SERIES = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Series_Name");
        }

        @Override
        public String getFormulaContent() {
            return "SERIES";
        }

        @Override
        public String[] getProps() {
            return new String[]{"options", "originalSeries"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };

    /**
     * Shared by nine of the arrays below. It has no tag-key override, so it keeps the base class's
     * form when it appears in a formula.
     */
    public static final HyperLinkPara VALUE = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Series_Value");
        }

        @Override
        public String getFormulaContent() {
            return "VALUE";
        }

        @Override
        public String[] getProps() {
            return new String[]{"value"};
        }
    };


    // 带有分裂类别的
    public static final HyperLinkPara ORIGINAL_CATEGORY_ARRAY = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Category_Array");
        }

        @Override
        public String getFormulaContent() {
            return "CATEGORYARRAY";
        }

        // Unlike the other overrides, this returns a formula expression that splits the
        // {CATEGORYARRAY} value at commas. For example, a value of "East,North" gives two parts.
        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return "split({CATEGORYARRAY}, ',')";
        }

        @Override
        public String[] getProps() {
            // The values are read from options.originalCategoryArray. MULTI_CATEGORY lists this
            // parameter ahead of the single-category one.
            return new String[]{"options", "originalCategoryArray"};
        }
    };

    // --------other-----------

    // bubble

    public static final HyperLinkPara X = new HyperLinkPara() {
        // The X, Y and SIZE parameters use the same plain literal for their display name and their
        // formula key, with no localization. Each reads a single lowercase prop of the same
        // letters.
        @Override
        public String getName() {
            return "X";
        }

        @Override
        public String getFormulaContent() {
            return "X";
        }

        @Override
        public String[] getProps() {
            return new String[]{"x"};
        }
    };

    public static final HyperLinkPara Y = new HyperLinkPara() {
        @Override
        public String getName() {
            return "Y";
        }

        @Override
        public String getFormulaContent() {
            return "Y";
        }

        @Override
        public String[] getProps() {
            return new String[]{"y"};
        }
    };

    public static final HyperLinkPara SIZE = new HyperLinkPara() {
        @Override
        public String getName() {
            return "SIZE";
        }

        @Override
        public String getFormulaContent() {
            return "SIZE";
        }

        @Override
        public String[] getProps() {
            return new String[]{"size"};
        }
    };

    // map

    public static final HyperLinkPara AREA_NAME = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Area_Name");
        }

        @Override
        public String getFormulaContent() {
            return "AREA_NAME";
        }

        @Override
        public String[] getProps() {
            // The area name is read from the point's "name" key. MAP and DRILL_TOOLS both start
            // with this parameter.
            return new String[]{"name"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };

    public static final HyperLinkPara LONGITUDE = new HyperLinkPara() {
        @Override
        public String getName() {
            // Returns no display name. getProps is an empty array, so ToHyperlinkJSONHelper would
            // emit "props": [] for it.
            return null;
        }

        @Override
        public String getFormulaContent() {
            return "LONGITUDE";
        }

        @Override
        public String[] getProps() {
            return new String[0];
        }
    };

    public static final HyperLinkPara LATITUDE = new HyperLinkPara() {
        @Override
        public String getName() {
            // Like LONGITUDE, this has a null name and an empty props path.
            return null;
        }

        @Override
        public String getFormulaContent() {
            return "LATITUDE";
        }

        @Override
        public String[] getProps() {
            return new String[0];
        }
    };


    // line map
    private static final HyperLinkPara START_AREA_NAME = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Start_Point");
        }

        @Override
        public String getFormulaContent() {
            return "START_AREA_NAME";
        }

        @Override
        public String[] getProps() {
            // A two-step path: the point's "from" object, then its "name". END_AREA_NAME reads the
            // same way through "to".
            return new String[]{"from", "name"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };

    private static final HyperLinkPara END_AREA_NAME = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_End_Point");
        }

        @Override
        public String getFormulaContent() {
            return "END_AREA_NAME";
        }

        @Override
        public String[] getProps() {
            return new String[]{"to", "name"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };

    // multi pie & structure
    public static final HyperLinkPara TARGET_NAME = new HyperLinkPara() {
        @Override
        public String getName() {
            // Uses the same key "SERIES" and props ["seriesName"] as SERIES, but a different
            // display text. MULTI_PIE and STRUCTURE use this one.
            return Inter.getLocText("Fine-Engine_Chart_MultiPie_Series_Name");
        }

        @Override
        public String getFormulaContent() {
            return "SERIES";
        }

        @Override
        public String[] getProps() {
            return new String[]{"seriesName"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };

    // word-cloud
    public static final HyperLinkPara WORD_TARGET = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_MultiPie_Series_Name");
        }

        @Override
        public String getFormulaContent() {
            return "SERIES";
        }

        @Override
        public String[] getProps() {
            // The formula key is "SERIES", but the value comes from the point's "category" prop.
            // In WORD_CLOUD, the SERIES parameter therefore holds the word's category.
            return new String[]{"category"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };
    public static final HyperLinkPara WORD_NAME = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Word_Name");
        }

        @Override
        public String getFormulaContent() {
            return "WORD_NAME";
        }

        @Override
        public String[] getProps() {
            return new String[]{"name"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };
    public static final HyperLinkPara WORD_VALUE = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Word_Value");
        }

        @Override
        public String getFormulaContent() {
            return "WORD_VALUE";
        }

        @Override
        public String[] getProps() {
            return new String[]{"value"};
        }
    };

    // multi pie levels
    public static final HyperLinkPara LEVEL_NAME = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Level_Name");
        }

        @Override
        public String getFormulaContent() {
            // LEVEL_NAME, NODE_NAME and NAME all share the key "NAME" and the props ["name"]. Only
            // the first two override the tag key.
            return "NAME";
        }

        @Override
        public String[] getProps() {
            return new String[]{"name"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };
    private static final HyperLinkPara LEVEL_ORDER = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Level_Order");
        }

        @Override
        public String getFormulaContent() {
            // The key "LEVEL" is read from the point's "level" prop. There is no tag-key override.
            return "LEVEL";
        }

        @Override
        public String[] getProps() {
            return new String[]{"level"};
        }
    };

    // structure
    public static final HyperLinkPara NODE_NAME = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Node_Name");
        }

        @Override
        public String getFormulaContent() {
            return "NAME";
        }

        @Override
        public String[] getProps() {
            return new String[]{"name"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };

    // gantt
    private static final HyperLinkPara PROJECT = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Project_Name");
        }

        @Override
        public String getFormulaContent() {
            return "PROJECT";
        }

        @Override
        public String[] getProps() {
            // The key "PROJECT" is filled from options.processesId.
            return new String[]{"options", "processesId"};
        }
    };
    public static final HyperLinkPara START_TIME = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Start_Time");
        }

        @Override
        public String getFormulaContent() {
            return "START_TIME";
        }

        @Override
        public String[] getProps() {
            return new String[]{"options", "startTime"};
        }
    };
    public static final HyperLinkPara END_TIME = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_End_Time");
        }

        @Override
        public String getFormulaContent() {
            return "END_TIME";
        }

        @Override
        public String[] getProps() {
            // The key is END_TIME, but the data field is options.finishTime. START_TIME reads
            // options.startTime.
            return new String[]{"options", "finishTime"};
        }
    };
    public static final HyperLinkPara PROGRESS = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Process");
        }

        @Override
        public String getFormulaContent() {
            return "PROGRESS";
        }

        @Override
        public String[] getProps() {
            return new String[]{"progress"};
        }
    };

    // funnel
    private static final HyperLinkPara FUNNEL_SERIES = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Series_Name");
        }

        @Override
        public String getFormulaContent() {
            return "SERIES";
        }

        @Override
        public String[] getProps() {
            // The funnel fills "SERIES" from options.originalName, not from seriesName or
            // originalSeries.
            return new String[]{"options", "originalName"};
        }

        @Override
        public String getTagKeyWhenChartParaInFormula() {
            return this.getStringTagKey();
        }
    };
    public static final HyperLinkPara ID = new HyperLinkPara() {
        @Override
        public String getName() {
            return "ID";
        }

        @Override
        public String getFormulaContent() {
            return "ID";
        }

        @Override
        public String[] getProps() {
            // ID, PARENT_ID, CHANGED_VALUE and CHANGED_PERCENT all return an empty props path.
            return new String[0];
        }
    };
    public static final HyperLinkPara PARENT_ID = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Engine_Chart_Parent_ID");
        }

        @Override
        public String getFormulaContent() {
            return "PARENT_ID";
        }

        @Override
        public String[] getProps() {
            return new String[0];
        }
    };
    public static final HyperLinkPara NAME = new HyperLinkPara() {
        @Override
        public String getName() {
            // Shows the same localized text as TARGET_NAME and WORD_TARGET.
            return Inter.getLocText("Fine-Engine_Chart_MultiPie_Series_Name");
        }

        @Override
        public String getFormulaContent() {
            return "NAME";
        }

        @Override
        public String[] getProps() {
            return new String[]{"name"};
        }
    };
    public static final HyperLinkPara CHANGED_VALUE = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Design_Chart_Change_Value");
        }

        @Override
        public String getFormulaContent() {
            return "CHANGED_VALUE";
        }

        @Override
        public String[] getProps() {
            return new String[0];
        }
    };
    public static final HyperLinkPara CHANGED_PERCENT = new HyperLinkPara() {
        @Override
        public String getName() {
            return Inter.getLocText("Fine-Design_Chart_Change_Percent");
        }

        @Override
        public String getFormulaContent() {
            return "CHANGED_PERCENT";
        }

        @Override
        public String[] getProps() {
            return new String[0];
        }
    };
    /**
     * The element order in each array becomes the order of entries in the emitted parasMap. Arrays
     * that share a key, such as the SERIES entries in MAP and GANTT, resolve it through the props
     * of the constant they contain.
     */
    public static final HyperLinkPara[] ORIGINAL_NORMAL = new HyperLinkPara[]{ORIGINAL_CATEGORY, ORIGINAL_SERIES, VALUE};
    public static final HyperLinkPara[] NORMAL = new HyperLinkPara[]{CATEGORY, SERIES, VALUE};
    /**
     * ORIGINAL_CATEGORY_ARRAY comes first, ahead of the single ORIGINAL_CATEGORY.
     */
    public static final HyperLinkPara[] MULTI_CATEGORY = new HyperLinkPara[]{ORIGINAL_CATEGORY_ARRAY, ORIGINAL_CATEGORY, ORIGINAL_SERIES, VALUE};
    /**
     * The series is taken from the original series, and the point itself is described by X, Y and
     * SIZE.
     */
    public static final HyperLinkPara[] BUBBLE = new HyperLinkPara[]{ORIGINAL_SERIES, X, Y, SIZE};
    public static final HyperLinkPara[] MAP = new HyperLinkPara[]{AREA_NAME, SERIES, VALUE};
    /**
     * Holds only the area name. A drill-tools link gets a single parameter.
     */
    public static final HyperLinkPara[] DRILL_TOOLS = new HyperLinkPara[]{AREA_NAME};
    public static final HyperLinkPara[] LINE_MAP = new HyperLinkPara[]{START_AREA_NAME, END_AREA_NAME, SERIES, VALUE};
    public static final HyperLinkPara[] FUNNEL = new HyperLinkPara[]{FUNNEL_SERIES, VALUE};
    public static final HyperLinkPara[] WORD_CLOUD = new HyperLinkPara[]{WORD_TARGET, WORD_NAME, WORD_VALUE};
    public static final HyperLinkPara[] MULTI_PIE = new HyperLinkPara[]{TARGET_NAME, LEVEL_NAME, LEVEL_ORDER, VALUE};
    //structure
    public static final HyperLinkPara[] STRUCTURE = new HyperLinkPara[]{NODE_NAME, TARGET_NAME, VALUE};
    // gauge
    public static final HyperLinkPara[] GAUGE = new HyperLinkPara[]{ORIGINAL_CATEGORY, VALUE};
    //gantt
    public static final HyperLinkPara[] GANTT = new HyperLinkPara[]{PROJECT, SERIES, START_TIME, END_TIME, PROGRESS};
}
