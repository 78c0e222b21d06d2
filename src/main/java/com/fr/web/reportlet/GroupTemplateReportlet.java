/*
 * Combines several reportlets into one workbook. A description string is either a JSON array or a
 * parenthesised shorthand that is first converted to one, and it is parsed into entries. The
 * "reportlet" value of each entry becomes a template through NormalReportletGenerator, and each
 * template is executed with its own merged parameters. The sheets of every template are appended
 * to the first template, and the sheets of every result to the first result. The pair is wrapped
 * in GroupTemplateWorkBook, which answers later execute calls with that stored result. A license
 * check runs in the static initializer before the class can be used.
 */
package com.fr.web.reportlet;

import com.fr.base.Parameter;
import com.fr.base.ParameterMapNameSpace;
import com.fr.base.TableData;
import com.fr.general.GeneralUtils;
import com.fr.general.web.ParameterConstants;
import com.fr.io.attr.ReportExportAttr;
import com.fr.json.JSONArray;
import com.fr.json.JSONException;
import com.fr.json.JSONObject;
import com.fr.json.revise.EmbedJsonUtils;
import com.fr.log.FineLoggerFactory;
import com.fr.main.AbstractImportJsCssProvider;
import com.fr.main.TemplateWorkBook;
import com.fr.main.parameter.ReportParameterAttr;
import com.fr.main.workbook.AbstractResWorkBook;
import com.fr.main.workbook.AnalyWorkBook;
import com.fr.main.workbook.FormWorkBook;
import com.fr.main.workbook.PageWorkBook;
import com.fr.main.workbook.ResultWorkBook;
import com.fr.main.workbook.WriteWorkBook;
import com.fr.regist.FRCoreContext;
import com.fr.regist.License;
import com.fr.report.fit.ReportFitAttr;
import com.fr.report.report.ECReport;
import com.fr.report.report.Report;
import com.fr.report.report.TemplateReport;
import com.fr.report.stable.fun.Actor;
import com.fr.report.worksheet.WorkSheet;
import com.fr.script.Calculator;
import com.fr.stable.ArrayUtils;
import com.fr.stable.CodeUtils;
import com.fr.stable.fun.IOFileAttrMark;
import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLableReader;
import com.fr.web.WebletException;
import com.fr.web.attr.ReportWebAttr;
import com.fr.web.core.Reportlet;
import com.fr.web.request.ReportletRequest;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GroupTemplateReportlet extends Reportlet {

    /**
     * Matches one key:value run that contains no brace or comma, such as "name:1.cpt" inside
     * "{name:1.cpt,index:1}". Text between matches, such as braces and commas, is copied through
     * unchanged.
     */
    private static final Pattern KEY_VALUE_PATTERN = Pattern.compile("[^{,}]*:[^{,}]*");
    /**
     * Description parsed by createReport. setTplPath also writes here, so a template path set from
     * outside is read as this description.
     */
    private String reportletsInfo = null;
    /**
     * Actor passed to every template execution. It stays null after the three-argument constructor
     * until setActor is called.
     */
    private Actor policy = null;
    /**
     * Parameters shared by all entries. Entry-specific values override them in
     * getParameterMap4Execute, and createReport also installs them as the thread's saved
     * namespace.
     */
    private Map<String, Object> parameter4Execute = null;
    /**
     * Applied to the first execution result as its cumulative page number setting, but only when
     * that result is an AbstractResWorkBook.
     */
    private boolean cutePageNumber = true;

    static {
        // Runs once when the class is initialised. A RuntimeException thrown here fails class
        // initialisation, so the class cannot be used at all.
        verifyLicense();
    }

    /**
     * 构建模板集函数
     *
     * @param reportletsInfo
     * @param policy
     * @param parameter4Execute
     * @param cutePageNumber
     */
    public GroupTemplateReportlet(String reportletsInfo, Actor policy,
                                  Map<String, Object> parameter4Execute, boolean cutePageNumber) {
        this.reportletsInfo = reportletsInfo;
        this.policy = policy;
        this.parameter4Execute = parameter4Execute;
        this.cutePageNumber = cutePageNumber;
    }

    @Override
    public void setTplPath(String tplPath) {
        this.reportletsInfo = tplPath;
    }

    @Override
    public void setParameterMap(Map<String, Object> parameterMap) {
        this.parameter4Execute = parameterMap;
    }

    public GroupTemplateReportlet(String tplPath,
                                  Map<String, Object> parameter4Execute, boolean cutePageNumber) {
        // Delegates with a null actor, so getActor returns null until setActor is called.
        this(tplPath, null, parameter4Execute, cutePageNumber);
    }

    /**
     * 创建reportlets集合相关的报表
     *
     * @param reportletsInfo 输入的reportlets信息
     * @param names          每个reportlet的名字
     * @param reports        reportlets对应创建出的模板
     * @param parameterMaps  创建每个模板的参数值
     */
    public static void createReportsFromReportlets(String reportletsInfo,
                                                   List<String> names, List<TemplateWorkBook> reports,
                                                   List<Map<String, Object>> parameterMaps, ReportletRequest req) {
        // The three lists are parallel outputs, where the same index means the same entry, so they
        // are emptied first. A null description leaves them empty.
        names.clear();
        reports.clear();
        parameterMaps.clear();

        if (reportletsInfo == null) {
            return;
        }

        // Decodes the text and, for the parenthesised form, converts it to a JSON array string
        // before parsing.
        reportletsInfo = transferReportletsInfo(reportletsInfo);
        FineLoggerFactory.getLogger().info("reportletsInfo:" + reportletsInfo);
        // Stops when preprocessing produced no text to parse.
        if (reportletsInfo == null) {
            return;
        }
        // 从reportlets构建报表
        createFromReportlets(reportletsInfo, names, reports, parameterMaps, req);
    }

    /**
     * 使用reportlets的描述直接创建
     *
     * @param reportletsInfo
     * @param names
     * @param reports
     * @param parameterMaps
     */
    private static void createFromReportlets(String reportletsInfo,
                                             List<String> names, List<TemplateWorkBook> reports,
                                             List<Map<String, Object>> parameterMaps, ReportletRequest req) {
        // Each array element must be a JSON object, and its properties become that entry's
        // parameter map, including the "reportlet" key itself. A malformed array or a non-object
        // element raises JSONException, which ends the loop but keeps the entries already added.
        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(reportletsInfo);
            for (int i = 0; i < jsonArray.length(); i++) {
                Map values = new HashMap();
                JSONObject jo = jsonArray.getJSONObject(i);

                Iterator iterator = jo.keys();
                while (iterator.hasNext()) {
                    String propertyName = (String) iterator.next();
                    Object propertyValue = jo.get(propertyName);
                    if (propertyValue instanceof String) {
                        // Only string values are decoded with CodeUtils.decodeText. Numbers,
                        // booleans and nested JSON values are kept as parsed.
                        propertyValue = CodeUtils.decodeText(String.valueOf(propertyValue));
                    }
                    values.put(propertyName, propertyValue);
                }

                String reportletName = GeneralUtils.objectToString(values
                        .get("reportlet"));
                // Entries without a reportlet name are skipped without logging.
                if (reportletName != null) {
                    try {
                        // If building the template throws, the exception is logged and the entry
                        // is dropped. This includes the case where generate returns null, so
                        // createReport cannot be called on it. The three add calls below run only
                        // after success, which keeps the lists aligned.
                        TemplateWorkBook report = NormalReportletGenerator
                                .getInstance().generate(reportletName)
                                .createReport(req);

                        names.add(reportletName);
                        reports.add(report);
                        parameterMaps.add(values);
                    } catch (Exception e) {
                        FineLoggerFactory.getLogger().error(e.getMessage(), e);
                    }
                }
            }
        } catch (JSONException e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        }
    }

    /**
     * 预处理过程：先做cjk解码，以'('开头的描述再转成json数组格式
     * <p/>
     * 例如：({name:1.cpt,index:1},{name:2.cpt,index:1}) 会转成
     * [{name:"1.cpt",index:"1"},{name:"2.cpt",index:"1"}]
     *
     * @param reportletsInfo 模板组json信息
     * @return 转换后的json信息
     */
    public static String transferReportletsInfo(String reportletsInfo) {

        try {
            // The input is trimmed before CJK decoding. If decoding throws, the untrimmed input
            // continues unchanged, so a leading blank then hides a '(' prefix.
            reportletsInfo = CodeUtils.cjkDecode(reportletsInfo.trim());
        } catch (Exception e) {
        }
        String finalInfo = null;
        // Only text whose first character is '(' is treated as shorthand. Anything else, including
        // an empty string, is returned as is and parsed as JSON later.
        if (reportletsInfo.length() > 0 && reportletsInfo.charAt(0) == '(') {
            finalInfo = transferToJSONString(reportletsInfo);
        } else {
            finalInfo = reportletsInfo;
        }

        return finalInfo;
    }

    /**
     * Drops the first and last characters, which are the enclosing parentheses, and quotes each
     * value matched by KEY_VALUE_PATTERN. Null or blank input gives null.
     */
    public static String transferToJSONString(String sourceString) {
        if (sourceString == null) {
            return null;
        }
        sourceString = sourceString.trim();
        if (sourceString.length() <= 0) {
            return null;
        }
        // Inner braces remain and become the JSON objects of the array.
        sourceString = sourceString.substring(1, sourceString.length() - 1);

        StringBuffer sb = new StringBuffer();
        sb.append('[');

        int lastEnd = 0;
        int parsePos = 0;
        Matcher matcher = KEY_VALUE_PATTERN.matcher(sourceString);
        while (matcher.find()) {
            // 处理键值对
            String text = sourceString.substring(lastEnd, matcher.start());
            if (text.length() > 0) {
                sb.append(text);
            }
            lastEnd = matcher.end();
            text = matcher.group();
            String[] temp = text.split(":");
            if (temp.length != 2) {
                sb.append(text);
            } else {
                // value部分需要引号
                String value = EmbedJsonUtils.quote(temp[1]);
                // Only the value is quoted. The key text, including any spaces around it, is kept
                // as written.
                sb.append(temp[0]).append(':').append(value);
            }
        }
        // Appends whatever follows the last match, typically the closing "}".
        sb.append(sourceString.substring(lastEnd, sourceString.length()));
        sb.append(']');
        return sb.toString();
    }

    /**
     * 根据请求获取模板
     */
    @Override
    public TemplateWorkBook createReport(ReportletRequest req)
            throws WebletException {
        // Each entry is executed on its own. Its template sheets and result sheets are then
        // appended to those of the first entry, in entry order.
        List<TemplateWorkBook> reports = new ArrayList<TemplateWorkBook>();
        List<Map<String, Object>> parameterMaps = new ArrayList<Map<String, Object>>();
        ArrayList<String> names = new ArrayList<String>();
        createReportsFromReportlets(reportletsInfo, names, reports,
                parameterMaps, req);

        // Registers the shared parameters as this thread's saved namespace in Calculator before
        // any template is executed.
        Calculator.putThreadSavedNameSpace(ParameterMapNameSpace
                .create(parameter4Execute));

        TemplateWorkBook tplResult = null;
        ResultWorkBook cachedReport = null;
        Map<String, Object> parameterMap4Execute = null;

        for (int i = 0; i < reports.size(); i++) {
            TemplateWorkBook report = reports.get(i);
            // The merged map is the shared parameters overridden by the entry's own properties,
            // minus system parameter names.
            parameterMap4Execute = getParameterMap4Execute(parameterMaps.size() > i ? (Map<String, Object>) parameterMaps
                    .get(i) : null);
            // Puts a fresh random UUID under "_", so no two executions receive the same parameter
            // map.
            parameterMap4Execute.put("_", UUID
                    .randomUUID().toString());

            ResultWorkBook _snap = report
                    .execute(parameterMap4Execute, getActor());
            if (tplResult == null) {
                // The first template serves as the combined template, so the addReport calls for
                // later entries modify it in place.
                tplResult = report;
            } else {
                // Example: if the first entry has 2 sheets and the second has 3, the combined
                // template ends with 5 sheets, each named as in its source template.
                int sheetCount = report.getReportCount();
                for (int j = 0; j < sheetCount; j++) {
                    // 构建操作用的书
                    tplResult.addReport(report.getReportName(j),
                            report.getTemplateReport(j));
                }
            }

            if (cachedReport == null) {
                // The first result becomes the combined result, and the page number flag is set
                // only on it.
                cachedReport = _snap;
                if (cachedReport instanceof AbstractResWorkBook) {
                    ((AbstractResWorkBook) cachedReport)
                            .setCumulatePageNumber(cutePageNumber);
                }
            } else {
                // Sheets of later results are appended only when the first result is a
                // PageWorkBook, FormWorkBook, AnalyWorkBook or WriteWorkBook. For any other type
                // they are dropped, so the result can hold fewer sheets than the template.
                for (int j = 0; j < _snap.getReportCount(); j++) {
                    // 构建执行结果用的书
                    if (cachedReport instanceof PageWorkBook) {
                        cachedReport.addReport(_snap.getReportName(j), _snap
                                .getResultReport(j));
                    } else if (cachedReport instanceof FormWorkBook) {
                        cachedReport.addReport(_snap.getReportName(j), _snap
                                .getResultReport(j));
                    } else if (cachedReport instanceof AnalyWorkBook) {
                        cachedReport.addReport(_snap.getReportName(j), _snap
                                .getResultReport(j));
                    } else if (cachedReport instanceof WriteWorkBook) {
                        cachedReport.addReport(_snap.getReportName(j), _snap
                                .getResultReport(j));
                    }
                }
            }
        }

        // With no entries, both the template and the result are null.
        return new GroupTemplateWorkBook(tplResult, cachedReport);
    }

    /**
     * Read-only view over the merged template and the stored result. Template queries are
     * delegated, and execute returns the stored result. Structural edits throw
     * UnsupportedOperationException, and the setters that concern both parts forward to each.
     */
    private static class GroupTemplateWorkBook extends AbstractImportJsCssProvider implements TemplateWorkBook {

        private TemplateWorkBook template;

        private ResultWorkBook result;

        private GroupTemplateWorkBook(TemplateWorkBook template, ResultWorkBook result) {
            this.template = template;
            this.result = result;
        }

        /**
         * 添加一个IOFileAttrMark
         *
         * @param attrMark IO文件属性标记
         */
        @Override
        public void addAttrMark(IOFileAttrMark attrMark) {
            template.addAttrMark(attrMark);
        }

        /**
         * 获得一个IOFileAttrMark
         *
         * @param mark 属性标记名
         */
        @Override
        public <T extends IOFileAttrMark> T getAttrMark(String mark) {
            return template.getAttrMark(mark);
        }

        /**
         * 添加一个模板sheet
         *
         * @param report 模板sheet
         */
        @Override
        public void addReport(TemplateReport report) {
            throw new UnsupportedOperationException();
        }

        /**
         * 添加一个模板sheet
         *
         * @param name   sheet名称
         * @param report 模板sheet
         */
        @Override
        public void addReport(String name, TemplateReport report) {
            throw new UnsupportedOperationException();
        }

        /**
         * 应用参数列表
         *
         * @param parameters 参数列表
         */
        @Override
        public void apply4Parameters(Map parameters) {
            template.apply4Parameters(parameters);

        }

        /**
         * 返回已缓存的执行结果
         *
         * @param parameterMap 参数
         * @param operator     执行方式
         * @return 值为执行结果
         */
        @Override
        public ResultWorkBook execute(Map parameterMap, Actor operator) {
            // Parameters and actor are ignored, so every call returns the same result object
            // computed in createReport.
            return result;
        }

        /**
         * 返回已缓存的执行结果
         *
         * @param parameterMap  参数
         * @param operator      执行方式
         * @param pageNumber 处理页数
         * @return 值为执行结果
         */
        @Override
        public ResultWorkBook execute(Map parameterMap, Actor operator, int pageNumber) {
            // The page number is ignored as well.
            return execute(parameterMap, operator);
        }

        /**
         * 返回参数集
         *
         * @return 参数表
         */
        @Override
        public Parameter[] getParameters() {
            // Reports no parameters, whatever the merged template declares.
            return new Parameter[0];
        }

        /**
         * 返回指定模板Sheet的下标
         *
         * @param sheet 模板Sheet
         * @return 下标
         */
        @Override
        public int getReportIndex(TemplateReport sheet) {
            return template.getReportIndex(sheet);
        }

        /**
         * 得到参数显示的属性
         *
         * @return 参数显示的属性
         */
        @Override
        public ReportParameterAttr getReportParameterAttr() {
            return template.getReportParameterAttr();
        }

        /**
         * 设置参数显示的属性
         *
         * @param reportParameterAttr 参数显示的属性
         */
        @Override
        public void setReportParameterAttr(ReportParameterAttr reportParameterAttr) {
            template.setReportParameterAttr(reportParameterAttr);
        }

        /**
         * 返回模板Sheet
         *
         * @param index 索引
         * @return 模板Sheet
         */
        @Override
        public TemplateReport getTemplateReport(int index) {
            return template.getTemplateReport(index);
        }

        /**
         * 返回报表自适应属性
         *
         * @return 报表自适应属性
         */
        @Override
        public ReportFitAttr getReportFitAttr() {
            return template.getReportFitAttr();
        }

        /**
         * Sets report fit attr.
         *
         * @param reportFitAttr the report fit attr
         */
        @Override
        public void setReportFitAttr(ReportFitAttr reportFitAttr) {
            template.setReportFitAttr(reportFitAttr);
        }

        /**
         * 设置模板Sheet
         *
         * @param index  索引
         * @param report 模板Sheet
         */
        @Override
        public void setReport(int index, TemplateReport report) {
            throw new UnsupportedOperationException();
        }

        /**
         * 设置模板Sheet
         *
         * @param index  索引
         * @param name   名称
         * @param report 模板Sheet
         */
        @Override
        public void setReport(int index, String name, TemplateReport report) {
            throw new UnsupportedOperationException();
        }

        /**
         * 获得模板中的Sheet
         *
         * @param index 索引
         * @return 对应的Sheet
         */
        @Override
        public Report getReport(int index) {
            return template.getReport(index);
        }

        /**
         * 获得Report个数
         *
         * @return report个数
         */
        @Override
        public int getReportCount() {
            return template.getReportCount();
        }

        /**
         * 获得第index个ElementCaseReport
         *
         * @param index 索引
         * @return ElementCaseReport
         */
        @Override
        public ECReport getElementCaseReport(int index) {
            return template.getElementCaseReport(index);
        }

        /**
         * 返回模板中的第index个ElementCaseReport
         *
         * @param index 索引
         * @return 指定索引处的ElementCaseReport
         */
        @Override
        public WorkSheet getTemplateElementCaseReport(int index) {
            return template.getTemplateElementCaseReport(index);
        }

        @Override
        public boolean isElementCaseBook() {
            return template.isElementCaseBook();
        }

        @Override
        public boolean isElementCaseBook(int index) {
            return template.isElementCaseBook(index);
        }

        /**
         * 导出时的属性设置
         *
         * @return 导出时的属性
         */
        @Override
        public ReportExportAttr getReportExportAttr() {
            return template.getReportExportAttr();
        }

        /**
         * 导出时属性的设置
         *
         * @param reportExportAttr 导出时的属性
         */
        @Override
        public void setReportExportAttr(ReportExportAttr reportExportAttr) {
            template.setReportExportAttr(reportExportAttr);
            // Also set on the result, because execute hands out that stored result rather than
            // producing a new one.
            result.setReportExportAttr(reportExportAttr);
        }


        /**
         * 获得第index个Report的Name
         *
         * @param index 索引
         * @return 对应名字
         */
        @Override
        public String getReportName(int index) {
            return template.getReportName(index);
        }

        /**
         * 返回填报属性
         *
         * @return 填报属性
         */
        @Override
        public ReportWebAttr getReportWebAttr() {
            return template.getReportWebAttr();
        }

        /**
         * 设置填报属性
         *
         * @param reportWebAttr 填报属性
         */
        @Override
        public void setReportWebAttr(ReportWebAttr reportWebAttr) {
            template.setReportWebAttr(reportWebAttr);
            // Kept in step with the stored result for the same reason as setReportExportAttr.
            result.setReportWebAttr(reportWebAttr);
        }


        /**
         * 删除模板Sheet
         *
         * @param name 名字
         */
        @Override
        public void removeReport(String name) {
            throw new UnsupportedOperationException();
        }

        /**
         * 删除模板Sheet
         *
         * @param index 索引
         */
        @Override
        public void removeReport(int index) {
            throw new UnsupportedOperationException();
        }

        /**
         * 删除模板Sheet
         */
        @Override
        public void removeReports() {
            throw new UnsupportedOperationException();
        }

        /**
         * Sets report name.
         *
         * @param index the index
         * @param name  the name
         */
        @Override
        public void setReportName(int index, String name) {
            template.setReportName(index, name);
            // Renames the sheet at the same index in both the template and the stored result.
            result.setReportName(index, name);
        }

        /**
         * 读取xml的时调用.
         *
         * @param reader xml reader
         */
        @Override
        public void readXML(XMLableReader reader) {
            throw new UnsupportedOperationException();
        }

        /**
         * 生成xml时调用.
         *
         * @param writer xml writer
         */
        @Override
        public void writeXML(XMLPrintWriter writer) {
            throw new UnsupportedOperationException();
        }

        /**
         * Clear all table data.
         */
        @Override
        public void clearAllTableData() {
            template.clearAllTableData();
        }

        /**
         * 获取TableData
         *
         * @param name 键值
         * @return 结果
         */
        @Override
        public TableData getTableData(String name) {
            return template.getTableData(name);
        }

        /**
         * 所有TableData的key值
         *
         * @return Iterator
         */
        @Override
        public Iterator getTableDataNameIterator() {
            return template.getTableDataNameIterator();
        }

        /**
         * 存放TableData
         *
         * @param name 键值
         * @param c    Table
         */
        @Override
        public void putTableData(String name, TableData c) {
            throw new UnsupportedOperationException();
        }

        /**
         * Remove table data.
         *
         * @param name the name
         */
        @Override
        public void removeTableData(String name) {
            throw new UnsupportedOperationException();
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean renameTableData(String name, String expectedName) {
            throw new UnsupportedOperationException();
        }

        /**
         * 复制模板和执行结果
         *
         * @return 复制后的对象
         * @throws CloneNotSupportedException 抛出异常
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            // Replaces the copied references with clones of the template and the result, so the
            // copy does not share them with the original.
            GroupTemplateWorkBook cls = (GroupTemplateWorkBook) super.clone();
            //clone模板
            cls.template = (TemplateWorkBook) this.template.clone();
            //clone缓存
            cls.result = (ResultWorkBook) this.result.clone();
            return cls;
        }
    }

    public Actor getActor() {
        return policy;
    }

    public void setActor(Actor policy) {
        this.policy = policy;
    }

    /**
     * Returns the map which use to do the execute.
     *
     * @param map the incoming map.
     * @return the map which use to do the execute.
     */
    private Map<String, Object> getParameterMap4Execute(Map<String, Object> map) {
        // Builds a new map on each call, so the caller can add keys to it without touching
        // parameter4Execute or the entry map.
        Map<String, Object> map4Execute = new HashMap<String, Object>();
        if (parameter4Execute != null) {
            map4Execute.putAll(parameter4Execute);
        }
        if (map != null) {
            // Entry values are added second, so they win over shared ones. Example: shared {a:1,
            // b:2} and entry {b:3, reportlet:x.cpt} give {a:1, b:3, reportlet:x.cpt}.
            map4Execute.putAll(map);
        }

        // Any key listed in ParameterConstants.ALL is removed, even when it came from the entry
        // description.
        for (int i = 0; i < ParameterConstants.ALL.length; i++) {
            String para = ParameterConstants.ALL[i];
            if (map4Execute.containsKey(para)) {
                // 去掉系统参数
                map4Execute.remove(para);
            }
        }

        return map4Execute;
    }

    // 检查license对象是否合法
    private static void verifyLicense() {
        // Throws when no license is registered. It also throws when the license class has any
        // public method, inherited ones included, that is not native and whose name starts with
        // "is", "get" or "max" or is one of the listed names.
        License l = FRCoreContext.getLicense();
        if (l == null) {
            throw new RuntimeException("No TrialLicense or AuthorizedLicense.");
        } else {
            String[] methods = new String[]{"signature", "deadline",
                    "companyName", "projectName",
                    "templateEncryptionKey"};
            Method[] ms = l.getClass().getMethods();
            for (int i = 0; i < ms.length; i++) {
                String name = ms[i].getName();
                // Tested before the prefix check, because its "get" prefix would otherwise fail
                // the check. It is the only exempt name.
                if (name.equals("getJSONObject")) {
                    continue;
                }
                if ((name.startsWith("is") || name.startsWith("get")
                        || name.startsWith("max") || ArrayUtils.contains(methods, name))
                        && !Modifier.isNative(ms[i].getModifiers())) {
                    // 非native的方法，都抛异常
                    throw new RuntimeException("Illegal license object "
                            + l.getClass().getName() + ".");
                }
            }
        }
    }
}
