/*
 * Static helpers for GeoJSON map resources. They resolve and cache a default map URL, and build
 * drill-down trees of VanChartDrillMapDataPoint by following per-area child JSON files. They match
 * data values to area names through a script engine that is loaded lazily from three JS resources.
 * They also build Swing tree nodes plus name sets for choosing areas at a given level. Two static
 * fields are shared: the cached defaultGeoUrl, which reset clears, and the engine, whose calls are
 * serialized by locking on it.
 */
package com.fr.plugin.chart.map.server;

import com.fr.base.FRContext;
import com.fr.base.Utils;
import com.fr.chartx.TwoTuple;
import com.fr.decision.webservice.v10.map.geojson.MapDataType;
import com.fr.decision.webservice.v10.map.geojson.bean.JSONMapper;
import com.fr.decision.webservice.v10.map.geojson.helper.GEOJSONHelper;
import com.fr.decision.webservice.v10.map.geojson.helper.GEOJSONUtils;
import com.fr.file.filetree.FileNode;
import com.fr.general.ComparatorUtils;
import com.fr.general.Inter;
import com.fr.graph.g2d.canvas.CanvasPainter;
import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import com.fr.locale.InterProviderFactory;
import com.fr.log.FineLoggerFactory;
import com.fr.plugin.chart.drillmap.VanChartDrillMapDataPoint;
import com.fr.plugin.chart.type.MapType;
import com.fr.stable.CodeUtils;
import com.fr.stable.StableUtils;
import com.fr.workspace.WorkContext;
import com.fr.workspace.resource.WorkResource;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

public class ChartGEOJSONHelper {

    /**
     * Level selectors for getTreeNodeAndItems. DEFAULT_LEVEL and FIRST_LEVEL read names from the
     * given file itself. BOTTOM_LEVEL collects names from the deepest tree nodes. Any other value
     * walks down that many tree levels before reading names.
     */
    public static final int DEFAULT_LEVEL = -1;
    public static final int BOTTOM_LEVEL = -2;
    public static final int FIRST_LEVEL = 0;

    private static final String DEFAULT_MAP1 = "world/" + "中国";
    private static final String DEFAULT_MAP2 = "中国";
    /**
     * Key under which the root point is stored in the maps returned by the drill-tree builders.
     */
    public static final String ROOT_MARK = "rootgeojsonroot";
    private static final String GEO_JSON_SUFFIX = ".json";
    /**
     * A null value means not yet resolved. Once it is non-null, getDefaultJSONURL returns it
     * without further checks until reset is called.
     */
    private static String defaultGeoUrl = null;

    /**
     * Maps the path names of the three map data type roots to localization keys, so
     * getPresentNameWithPath shows a localized label for a root folder instead of its raw name.
     */
    private static final Map<String, String> ROOT_NAME_MAP = new HashMap<String, String>();

    static {
        ROOT_NAME_MAP.put(MapDataType.GEOGRAPHIC.getStringType(), "Fine-Engine_Chart_Geographic");
        ROOT_NAME_MAP.put(MapDataType.IMAGE.getStringType(), "Fine-Engine_Chart_Map_Image_RootName");
        ROOT_NAME_MAP.put(MapDataType.PARAM.getStringType(), "Fine-Engine_Chart_Map_Param_RootName");
    }

    private static CanvasPainter engine;
    /**
     * Resolved once at class load. It is used as an extra tree entry and name, and as a sentinel
     * value in matchArea.
     */
    private static final String NONE = InterProviderFactory.getProvider().getLocText("Fine-Engine_Chart_Use_None");

    public static void reset() {
        defaultGeoUrl = null;
    }

    public static String getPresentNameWithPath(String path) {
        String name = GEOJSONUtils.getNameWithJSONURL(path);
        if (ROOT_NAME_MAP.containsKey(name)) {
            return Inter.getLocText(ROOT_NAME_MAP.get(name));
        }
        return name;
    }

    public static String getDefaultJSONURL() {
        // Lookup order is the first default name, then the second, then the first GeoJSON file
        // listed in the geographic folder. Each file that is found passes through
        // getJSONURLExcludeAreaPoint before being cached.
        if (defaultGeoUrl == null) {
            // 默认显示中国地图
            try {
                // Both default names are passed through cjkDecode before being joined to the
                // geographic data path.
                defaultGeoUrl = StableUtils.pathJoin(new String[]{GEOJSONUtils.getMapDataTypePath(MapDataType.GEOGRAPHIC), CodeUtils.cjkDecode(DEFAULT_MAP1)});
                WorkResource workResource = WorkContext.getWorkResource();
                if (workResource.exist(defaultGeoUrl)) {
                    defaultGeoUrl = GEOJSONUtils.getJSONURLExcludeAreaPoint(defaultGeoUrl);
                    return defaultGeoUrl;
                } else {
                    defaultGeoUrl = StableUtils.pathJoin(new String[]{GEOJSONUtils.getMapDataTypePath(MapDataType.GEOGRAPHIC), CodeUtils.cjkDecode(DEFAULT_MAP2)});
                    if (workResource.exist(defaultGeoUrl)) {
                        defaultGeoUrl = GEOJSONUtils.getJSONURLExcludeAreaPoint(defaultGeoUrl);
                        return defaultGeoUrl;
                    }
                }

            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
            String path = GEOJSONUtils.getMapDataTypePath(MapDataType.GEOGRAPHIC);
            try {
                // Fallback: takes the first entry, in listing order, whose path passes
                // endWithGEOJSON.
                for (FileNode fileNode : FRContext.getFileNodes().list(path)) {
                    String tmpPath = fileNode.getEnvPath();
                    if (GEOJSONUtils.endWithGEOJSON(tmpPath)) {
                        defaultGeoUrl = GEOJSONUtils.getJSONURLExcludeAreaPoint(tmpPath);
                        return defaultGeoUrl;
                    }
                }
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return defaultGeoUrl;
    }

    /**
     * Returns leaf points keyed by area name, with the root under ROOT_MARK. If the URL does not
     * load, only the root is present. Because the map is keyed by name alone, a name repeated in
     * two branches keeps only the point put last.
     */
    public static Map<String, VanChartDrillMapDataPoint> getMapRootNodeAndAllLeafs(String url) {
        JSONMapper root = CompatibleGEOJSONHelper.getGeoJSON(url);
        VanChartDrillMapDataPoint rootPoint = new VanChartDrillMapDataPoint();
        rootPoint.setValid();
        Map<String, VanChartDrillMapDataPoint> leafs = new HashMap<String, VanChartDrillMapDataPoint>();
        leafs.put(ROOT_MARK, rootPoint);
        if (root == null) {
            return leafs;
        }
        // Children start at level 1; the root point's own level is left as constructed.
        initMapChildNode(root, rootPoint, 1, leafs, null);
        return leafs;
    }

    private static void initMapChildNode(JSONMapper json, VanChartDrillMapDataPoint rootPoint, int level,
                                         Map<String, VanChartDrillMapDataPoint> jsonNodes,
                                         Map<Integer, Map<String, VanChartDrillMapDataPoint>> levelJsonNodes) {
        if (json == null || rootPoint == null) {
            return;
        }
        Set<String> nameSet = json.calculateAreaNames();
        // Each child area's file is looked up as the area name plus ".json" joined to this
        // directory URL.
        String tmpURL = GEOJSONUtils.getDirURLWithJSONURL(json.getPath());
        JSONMapper route = null;
        // 只有当没有任何子区域还能继续下钻时，这一层才算叶子
        boolean isDrillEnd = true;
        for (String rel : nameSet) {
            route = CompatibleGEOJSONHelper.getGeoJSON(StableUtils.pathJoin(new String[]{tmpURL, rel + GEO_JSON_SUFFIX}));
            if (route != null) {
                isDrillEnd = false;
                break;
            }
        }
        for (String rel : nameSet) {
            String url = StableUtils.pathJoin(new String[]{tmpURL, rel + GEO_JSON_SUFFIX});
            VanChartDrillMapDataPoint nonParent = new VanChartDrillMapDataPoint();
            // Every point starts with a null value and is linked both ways to its parent before
            // any recursion.
            nonParent.setValueIsNull(true);
            nonParent.setLevel(level);
            nonParent.setMapAreaName(rel);
            nonParent.setParent(rootPoint);
            rootPoint.addChildren(nonParent);
            if (jsonNodes != null && isDrillEnd) {
                jsonNodes.put(rel, nonParent);
            }

            if (levelJsonNodes != null) {
                addNodeToLevelMap(rel, nonParent, levelJsonNodes);
            }
            route = CompatibleGEOJSONHelper.getGeoJSON(url);
            if (route != null) {
                // The geo URL is set only on points whose child file loads, which marks them as
                // drillable.
                nonParent.setGeoUrl(url);
                initMapChildNode(route, nonParent, level + 1, jsonNodes, levelJsonNodes);
            }
        }
    }

    /**
     * Uses the same walk as getMapRootNodeAndAllLeafs but records every node, grouped by level.
     * The root is stored under whatever level a fresh point reports.
     */
    public static Map<Integer, Map<String, VanChartDrillMapDataPoint>> getMapRootNodeAndAllLevelNodes(String url) {
        JSONMapper root = CompatibleGEOJSONHelper.getGeoJSON(url);
        VanChartDrillMapDataPoint rootPoint = new VanChartDrillMapDataPoint();
        rootPoint.setValid();
        Map<Integer, Map<String, VanChartDrillMapDataPoint>> leafs = new HashMap<Integer, Map<String, VanChartDrillMapDataPoint>>();
        addNodeToLevelMap(ROOT_MARK, rootPoint, leafs);
        if (root == null) {
            return leafs;
        }
        initMapChildNode(root, rootPoint, 1, null, leafs);
        return leafs;
    }

    /**
     * Creates the inner map for a level on first use. A name repeated within one level keeps only
     * the point put last.
     */
    private static void addNodeToLevelMap(String rel, VanChartDrillMapDataPoint nonParent, Map<Integer, Map<String, VanChartDrillMapDataPoint>> levelJsonNodes) {
        int level = nonParent.getLevel();
        Map<String, VanChartDrillMapDataPoint> nodes = levelJsonNodes.get(level);
        if (nodes == null) {
            nodes = new HashMap<String, VanChartDrillMapDataPoint>();
            levelJsonNodes.put(level, nodes);
        }
        nodes.put(rel, nonParent);
    }

    public static String matchArea(String value, Set<String> areaNames) {
        return matchArea(value, areaNames, new HashMap<String, String>());
    }

    public static String matchArea(String value, Set<String> areaNames, Map<String, String> map) {
        // A null value returns null and never reaches the script.
        if (value == null) {
            return null;
        }
        // If the caller's map already maps this value to NONE, that result is returned without
        // running the script.
        if (ComparatorUtils.equals(map.get(value), NONE)) {
            return NONE;
        }



        String match = "";

        // createEngine only initializes; the shared engine is locked here so that only one thread
        // runs a script call at a time.
        createEngine();
        synchronized (engine) {
            try {
                // The script function "match" receives the value, the area names as a JSON array
                // and the caller map as a JSON object. If it throws, the error is logged and "" is
                // returned.
                match = (String) engine.executeFunction("match", new Object[]{value, new JSONArray(areaNames).toString(), new JSONObject(map).toString()});
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
        }
        return match;
    }

    public static Map<String, String> matchAreaList(Object[] objects, Set<String> areaNames) {
        return matchAreaList(objects, areaNames, new HashMap<String, String>());
    }

    /**
     * Runs the script function "matchList" once for all values and parses its result as a JSON
     * object.
     */
    public static Map<String, String> matchAreaList(Object[] objects, Set<String> areaNames, Map<String, String> map) {




        createEngine();
        synchronized (engine) {
            String match = "";
            try {
                match = (String) engine.executeFunction("matchList", new Object[]{new JSONArray(objects).toString(), new JSONArray(areaNames).toString(), new JSONObject(map).toString()});
            } catch (Exception e) {
                FineLoggerFactory.getLogger().error(e.getMessage(), e);
            }
            Map<String, Object> matched = new JSONObject(match).getMap();
            Map<String, String> result = new LinkedHashMap<String, String>();
            // Input values that the script left unmatched come first, in input order, mapped to
            // null; the matched entries follow. For example, inputs [A, B] with script result {A:
            // "a"} give {B=null, A="a"}.
            for (Object obj : objects) {
                String value = Utils.objectToString(obj);
                if (!matched.containsKey(value)) {
                    result.put(value, null);
                }
            }
            for (Map.Entry<String, Object> entry : matched.entrySet()) {
                result.put(entry.getKey(), Utils.objectToString(entry.getValue()));
            }
            return result;
        }
    }

    /**
     * Both branches put a NONE entry first in the tree and add NONE to the returned name set.
     */
    public static TwoTuple<DefaultMutableTreeNode, Set<String>> getTreeNodeAndItems(String geoURL, int level, MapType type) {
        if (level == DEFAULT_LEVEL || level == FIRST_LEVEL) {
            DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
            rootNode.add(new DefaultMutableTreeNode(NONE));
            TwoTuple<DefaultMutableTreeNode, Set<String>> tuple = getDefaultTreeNodeAndItems(geoURL, rootNode, type);
            tuple.getSecond().add(NONE);
            return tuple;
        } else {
            // For deeper levels, the tree node for the path is taken from
            // CompatibleGeoJSONTreeHelper. Its children are walked on fresh copies, so that shared
            // tree is not modified.
            DefaultMutableTreeNode root = CompatibleGeoJSONTreeHelper.getNodeByJSONPath(geoURL);
            DefaultMutableTreeNode pathRoot = new DefaultMutableTreeNode(root.getUserObject());
            pathRoot.add(new DefaultMutableTreeNode(NONE));
            Set<String> nameSet = new HashSet<String>();
            nameSet.add(NONE);
            if (level == BOTTOM_LEVEL) {
                getBottomTreeNodeAndItems(root, pathRoot, nameSet, type);
            } else {
                getLevelTreeNodeAndItems(root, pathRoot, nameSet, level, type);
            }
            return new TwoTuple<DefaultMutableTreeNode, Set<String>>(pathRoot, nameSet);
        }

    }


    private static TwoTuple<DefaultMutableTreeNode, Set<String>> getDefaultTreeNodeAndItems(String geoURL, DefaultMutableTreeNode rootNode, MapType type) {
        // ".json" is appended only when it appears nowhere in the URL.
        if (geoURL.indexOf(GEO_JSON_SUFFIX) < 0) {
            geoURL = geoURL + GEO_JSON_SUFFIX;
        }
        Set<String> nameSet = new HashSet<String>();
        // AREA reads area GeoJSON and every other type reads point GeoJSON. If the file is
        // missing, the name set is empty.
        switch (type) {
            case AREA:
                if (GEOJSONHelper.getInstance().getAreaGeoJSON(geoURL) != null) {
                    nameSet = GEOJSONHelper.getInstance().getAreaGeoJSON(geoURL).calculateAreaNames();
                }
                break;
            default:
                if (GEOJSONHelper.getInstance().getPointGeoJSON(geoURL) != null) {
                    nameSet = GEOJSONHelper.getInstance().getPointGeoJSON(geoURL).calculateAreaNames();
                }

        }

        // Empty area names are dropped so they never become tree entries.
        nameSet.remove("");
        if (rootNode == null) {
            rootNode = new DefaultMutableTreeNode();
        }
        // HashSet iteration decides the order of the child nodes, so that order is not fixed.
        for (String key : nameSet) {
            rootNode.add(new DefaultMutableTreeNode(key));
        }
        return new TwoTuple<DefaultMutableTreeNode, Set<String>>(rootNode, nameSet);
    }

    /**
     * At a node with no children, names are read from the file named by the copy's user object. A
     * copy is attached to its parent only if it gained children, which prunes branches that yield
     * no names.
     */
    private static void getBottomTreeNodeAndItems(DefaultMutableTreeNode root, DefaultMutableTreeNode rootNode, Set<String> nameSet, MapType type) {
        if (root.getChildCount() == 0) {
            TwoTuple<DefaultMutableTreeNode, Set<String>> tuple = getDefaultTreeNodeAndItems(Utils.objectToString(rootNode.getUserObject()), rootNode, type);
            nameSet.addAll(tuple.getSecond());
        }

        Enumeration<?> children = root.children();
        while (children.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
            DefaultMutableTreeNode tNode = new DefaultMutableTreeNode(node.getUserObject());
            getBottomTreeNodeAndItems(node, tNode, nameSet, type);
            if (tNode.getChildCount() > 0) {
                rootNode.add(tNode);
            }
        }
    }

    private static void getLevelTreeNodeAndItems(DefaultMutableTreeNode root, DefaultMutableTreeNode rootNode,
                                                 Set<String> nameSet, int level, MapType type) {
        // Each step down reduces the level by one until it reaches FIRST_LEVEL. For example, level
        // 1 reads names from the file of each direct child of root, and level 2 reads from each
        // grandchild. Copies without children are pruned.
        if (level == FIRST_LEVEL) {
            TwoTuple<DefaultMutableTreeNode, Set<String>> tuple = getDefaultTreeNodeAndItems(Utils.objectToString(root.getUserObject()), rootNode, type);
            nameSet.addAll(tuple.getSecond());
        } else {
            Enumeration<?> children = root.children();
            while (children.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
                DefaultMutableTreeNode tNode = new DefaultMutableTreeNode(node.getUserObject());
                getLevelTreeNodeAndItems(node, tNode, nameSet, level - 1, type);
                if (tNode.getChildCount() > 0) {
                    rootNode.add(tNode);
                }
            }
        }
    }

    /**
     * Loads the three scripts once under the class lock. If loading throws, builder stays null and
     * engine stays null, so the next call tries again.
     */
    private static synchronized CanvasPainter createEngine() {
        if (engine != null) {
            return engine;
        }
        CanvasPainter.Builder builder = null;
        try {
            builder = CanvasPainter.newDefaultBuilder().loadAndExecute(new String[]{
                    "/com/fr/plugin/chart/map/server/js/MapConstants.js",
                    "/com/fr/plugin/chart/map/server/js/MapMatch.js",
                    "/com/fr/plugin/chart/map/server/js/map-adapter.js"
            });
        } catch (Exception e) {
            FineLoggerFactory.getLogger().error(e.getMessage(), e);
        } finally {
            if (builder != null) {
                engine = builder.build();
            }
        }
        return engine;
    }
}
