/*
 * Models tree nodes for a client-side tree widget and serializes them to JSON. `JQNode` is a flat
 * node written as one JSON object per node. `Node` is a key equal by layer and `mv`. `QNode` knows
 * only its parent id and can cache a list of its children. The private `Recursion` helper builds
 * nested JSON from a flat `QNode` list. It treats nodes with an empty or "0" parent id as roots
 * and finds children by scanning the whole list for a matching parent id. Each child list is
 * cached on the parent, so later changes to the flat list are not seen by nodes already scanned.
 */
package com.fr.data.impl;

import com.fr.data.Dictionary;
import com.fr.general.ComparatorUtils;
import com.fr.json.JSON;
import com.fr.json.JSONArray;
import com.fr.json.JSONFactory;
import com.fr.json.JSONObject;
import com.fr.stable.AssistUtils;
import com.fr.stable.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * jquery-treeview插件需要Node结构。 其中一共有三个对象。JQNode 带id和text的Node节点。 Node。
 * 由layer和值组成，用于比较节点是否相同。 QNode。是一个表示树节点的数据结构。
 * 有父节点ID，子节点的集合。
 */
public class JQNode {

    public static final String ID_SPLIT = "-";

    private CheckStatus checkState;

    /**
     * The byte codes are what the client receives under "checkstate".
     */
    public enum CheckStatus {

        NOCHECK((byte) 0),//不选中
        CHECK((byte) 1),//选中
        HALF((byte) 2);//半选中

        private byte statusValue;

        CheckStatus(byte statusValue) {
            this.statusValue = statusValue;
        }

        public byte getStatusValue() {
            return statusValue;
        }

        /**
         * Unknown codes fall back to NOCHECK: `parse(2)` is HALF, `parse(5)` is NOCHECK.
         */
        public static CheckStatus parse(int statusValue) {

            for (CheckStatus checkStatus : CheckStatus.values()) {
                if (checkStatus.getStatusValue() == statusValue) {
                    return checkStatus;
                }
            }
            return CheckStatus.NOCHECK;
        }
    }

    private String id;

    private String text;

    private String value;

    private boolean isExpand;

    private boolean hasChildren;

    private boolean showCheck;

    private boolean complete;

    /**
     * Defaults to showing the checkbox; the longer constructors then default to collapsed, not
     * complete and unchecked.
     */
    public JQNode(String nodeid, String relationStrOfThisNode, String text, boolean hasChildren) {
        this(nodeid, relationStrOfThisNode, text, hasChildren, true);
    }

    public JQNode(String nodeid, String relationStrOfThisNode, String text, boolean hasChildren, boolean showCheck) {
        this(nodeid, relationStrOfThisNode, text, hasChildren, showCheck, false, false, CheckStatus.NOCHECK);
    }

    public JQNode(String nodeid, String relationStrOfThisNode, String text, boolean hasChildren, boolean showCheck, boolean isExpand, boolean complete,
                  CheckStatus checkState) {
        this.id = nodeid;
        this.text = text;
        // The `value` field holds the relation string, not the display text.
        this.value = relationStrOfThisNode;
        this.isExpand = isExpand;
        this.hasChildren = hasChildren;
        this.showCheck = showCheck;
        this.complete = complete;
        this.checkState = checkState;
    }

    public JQNode(String nodeid, String relationStrOfThisNode, String text, boolean hasChildren, boolean showCheck, boolean isExpand, boolean complete,
                  int checkState) {
        this(nodeid, relationStrOfThisNode, text, hasChildren, showCheck, isExpand, complete, CheckStatus.parse(checkState));
    }

    /**
     * Identity is the id alone; text, value and check state do not take part, and `hashCode` uses
     * the same single field.
     */
    @Override
    public boolean equals(Object obj) {

        if (!(obj instanceof JQNode)) {
            return false;
        }

        return StringUtils.equals(this.id, ((JQNode) obj).id);
    }


    @Override
    public int hashCode() {
        return AssistUtils.hashCode(id);
    }

    /**
     * 生成客户端需要的JSONArray节点
     *
     * @param jqNodes 节点集合
     * @return 每个节点对应一个JSON对象的数组
     */
    public static JSONArray toJSONArray(List<JQNode> jqNodes) {

        JSONArray jsonArray = JSONFactory.createJSON(JSON.ARRAY);

        for (JQNode jqNode : jqNodes) {

            JSONObject node = JSONFactory.createJSON(JSON.OBJECT);

            node.put("id", jqNode.id);
            node.put("text", jqNode.text);
            node.put("value", jqNode.value);
            node.put("showcheck", jqNode.showCheck);
            node.put("complete", jqNode.complete);
            node.put("isexpand", jqNode.isExpand);
            node.put("checkstate", jqNode.checkState.getStatusValue());
            node.put("hasChildren", jqNode.hasChildren);

            jsonArray.add(node);
        }

        return jsonArray;
    }

    /**
     * A lookup key whose equality and hash both use `layer` and `mv`, so the two must stay
     * consistent if either field changes.
     */
    static public class Node {

        private String layer;

        private Dictionary.MV mv;

        public Node(String layer, Dictionary.MV mv) {

            this.layer = layer;
            this.mv = mv;
        }

        @Override
        public int hashCode() {

            return AssistUtils.hashCode(layer, mv);
        }
        
        @Override
        public boolean equals(Object obj) {
            
            return obj instanceof Node
                    && ComparatorUtils.equals(((Node) obj).layer, this.layer)    
                    && ComparatorUtils.equals(((Node) obj).mv, this.mv);
        }

    }

    /**
     * Holds only its parent id; the `children` list stays null until filled by `addChild`,
     * `setChildren` or `generateAndGetChildList`. `generateAndGetChildList` treats a non-null list
     * as already computed.
     */
    public static class QNode {

        /**
         * 当前节点id
         */
        protected String id;

        /**
         * 父节点id
         */
        protected String parentId;

        /**
         * 当前节点名称
         */
        protected String text;

        /**
         * 当前节点value
         */
        protected String value;

        /**
         * 是否显示复选框
         */
        protected boolean showCheck;

        /**
         * 复选框状态
         */
        protected CheckStatus checkState;

        /**
         * 是否展开
         */
        protected boolean isExpand;

        /**
         * 是否有子节点
         */
        protected boolean hasChildren;

        /**
         * 有子节点，则将其之子节点加入到其children属性里面，
         */
        private List<QNode> children;

        public List<QNode> getChildren() {
            return children;
        }

        public void setChildren(List<QNode> children) {
            this.children = children;
        }

        /**
         * Creates the list lazily, so a node that never gets a child keeps null rather than an
         * empty list.
         */
        public void addChild(QNode qNode) {
            if (null == this.children) {
                children = new ArrayList<QNode>();
            }
            this.children.add(qNode);
        }

        /**
         * Return the isExpand
         *
         * @return the isExpand
         */
        public boolean isExpand() {

            return isExpand;
        }

        /**
         * Set the isExpand
         *
         * @param isExpand the isExpand to set
         */
        public void setExpand(boolean isExpand) {

            this.isExpand = isExpand;
        }

        /**
         * Both text and value default to "root".
         */
        public QNode(String id, String parentId) {

            this(id, parentId, "root", "root");
        }

        /**
         * Defaults to no checkbox, checked state, expanded and having children.
         */
        public QNode(String id, String parentId, String value, String text) {

            this(id, parentId, value, text, false, CheckStatus.CHECK, true, true);
        }

        /**
         * Unlike the four-argument form, this starts unchecked.
         */
        public QNode(String id, String parentId, String value, String text, boolean showCheck, boolean isExpand, boolean hasChildren) {

            this(id, parentId, value, text, showCheck, CheckStatus.NOCHECK, isExpand, hasChildren);
        }

        public QNode(String id, String parentId, String value, String text, boolean showCheck, int checkState, boolean isExpand, boolean hasChildren) {

            this(id, parentId, value, text, showCheck, CheckStatus.parse(checkState), isExpand, hasChildren);
        }

        /**
         * 该节点不记录Node关系树。只记录父节点id（可视为一维的）。 其子结点可以从所有结点中查找获得。
         *
         * @param id          节点id
         * @param parentId    父节点id
         * @param value       节点值
         * @param text        节点名称
         * @param showCheck   是否显示复选框
         * @param checkState  复选框状态
         * @param isExpand    是否展开
         * @param hasChildren 是否有子节点
         */
        public QNode(String id, String parentId, String value, String text, boolean showCheck, CheckStatus checkState, boolean isExpand,
                     boolean hasChildren) {

            this.id = id;
            this.parentId = parentId;

            this.text = text;
            this.value = value;

            this.showCheck = showCheck;
            this.checkState = checkState;
            this.isExpand = isExpand;
            this.hasChildren = hasChildren;
        }

        /**
         * 设置复选框状态
         */
        public void setCheckState(CheckStatus checkState) {

            this.checkState = checkState;
        }

        /**
         * Return the parentID
         *
         * @return the parentID
         */
        public String getParentID() {

            return parentId;
        }

        /**
         * Return the checkState
         *
         * @return the checkState
         */
        public CheckStatus getCheckState() {

            return checkState;
        }

        /**
         * Return the id
         *
         * @return the id
         */
        public String getId() {

            return id;
        }

        /**
         * Return the text
         *
         * @return the text
         */
        public String getText() {

            return text;
        }

        /**
         * Return the value
         *
         * @return the value
         */
        public String getValue() {

            return value;
        }

        //初始化树状结构。只展开已标记为展开的节点。
        public static JSONArray createTreeNode(List<QNode> qNodes) throws Exception {

            return createTreeNode(qNodes, true);
        }

        //初始化树状结构。展开所有有子节点的节点。
        public static JSONArray createAllTreeNodes(List<QNode> qNodes) throws Exception {

            return createTreeNode(qNodes, false);
        }

        /**
         * The nested structure is built as a JSON string and then parsed back into an array.
         */
        public static JSONArray createTreeNode(List<QNode> qNodes, boolean judgeExpand) throws Exception {

            String jsonString = new Recursion().generateJSONString(qNodes, judgeExpand);

            return JSONFactory.createJSON(JSON.ARRAY, jsonString);
        }

        /**
         * Fills and caches the children of every node flagged as having children, so later
         * traversals reuse those lists.
         */
        public static void pushChildrenToParent(List<QNode> qNodes) throws Exception {

            new Recursion().pushChildrenToParent(qNodes);
        }
    }

    /**
     * 生成配置树的递归javaSCript对象。 以便于JQ树控件进行调用。
     */
    private static class Recursion {

        public Recursion() {
        }

        public String generateJSONString(List<QNode> qNodes) throws Exception {

            return this.generateJSONString(qNodes, true);
        }

        /**
         * 产生递归的JSOn对象字符串。
         *
         * @param qNodes      所有节点
         * @param judgeExpand 是否只展开已标记为展开的节点
         * @return 根节点组成的JSON数组字符串
         * @throws Exception
         */
        public String generateJSONString(List<QNode> qNodes, boolean judgeExpand) throws Exception {

            //这里一定用JSONArray。
            JSONArray rootJSONArray = JSONFactory.createJSON(JSON.ARRAY);

            // Only nodes without a parent start a branch. A node whose parent id names no node in
            // the list is neither a root nor anyone's child, so it does not appear in the output.
            int nodeSize = qNodes.size();

            for (int i = 0; i < nodeSize; i++) {
                QNode qNode = qNodes.get(i);
                if (!this.hasParent(qNode)) {
                    JSONObject jsonObject = this.recursionFn(qNodes, qNode, judgeExpand);
                    rootJSONArray.add(jsonObject);
                }
            }

            return rootJSONArray.toString();
        }

        public void pushChildrenToParent(List<QNode> qNodes) throws Exception {

            int nodeSize = qNodes.size();

            for (int i = 0; i < nodeSize; i++) {
                QNode qNode = qNodes.get(i);
                // Nodes not flagged as having children are never scanned, so their `children`
                // stays as it was.
                if (qNode.hasChildren) {
                    this.generateAndGetChildList(qNodes, qNode);
                }
            }
        }

        public JSONObject recursionFn(List<QNode> qNodes, QNode qNode) {

            return this.recursionFn(qNodes, qNode, true);
        }

        public JSONObject recursionFn(List<QNode> qNodes, QNode qNode, boolean judgeExpand) {

            JSONObject jsonObject = JSONFactory.createJSON(JSON.OBJECT);

            // Both branches write the same eight keys, and "complete" is always true. Only the
            // expanding branch adds "ChildNodes", so a collapsed node sends no children even when
            // it has some.
            if (this.hasChild(qNode, judgeExpand)) {

                // 节点需要展开，将子节点信息记录到当前节点里
                jsonObject.put("id", qNode.id);
                jsonObject.put("text", qNode.text);
                jsonObject.put("value", qNode.value);
                jsonObject.put("showcheck", qNode.showCheck);
                jsonObject.put("complete", true);
                jsonObject.put("isexpand", qNode.isExpand);
                jsonObject.put("checkstate", qNode.checkState.getStatusValue());
                jsonObject.put("hasChildren", qNode.hasChildren);

                JSONArray jsonArray = JSONFactory.createJSON(JSON.ARRAY);

                // Children come back in the order they appear in the flat list, and each child is
                // expanded by the same rule, down to the leaves.
                List<QNode> children = this.generateAndGetChildList(qNodes, qNode);
                for (QNode child : children) {
                    // 递归
                    JSONObject childJSONObject = recursionFn(qNodes, child, judgeExpand);
                    jsonArray.add(childJSONObject);
                }

                jsonObject.put("ChildNodes", jsonArray);
            } else {

                // 节点不展开，只记录节点自身信息
                jsonObject.put("id", qNode.id);
                jsonObject.put("text", qNode.text);
                jsonObject.put("value", qNode.value);
                jsonObject.put("showcheck", qNode.showCheck);
                jsonObject.put("complete", true);
                jsonObject.put("isexpand", qNode.isExpand);
                jsonObject.put("checkstate", qNode.checkState.getStatusValue());
                jsonObject.put("hasChildren", qNode.hasChildren);
            }

            return jsonObject;
        }

        /**
         * Return whether has child
         *
         * @param list  未使用
         * @param qNode 节点
         * @return 有子节点且已展开返回true
         */
        public boolean hasChild(List list, QNode qNode) {

            // The list argument is ignored; this matches the other overload with the expanded
            // state always required.
            return qNode.hasChildren && qNode.isExpand;
        }

        /**
         * Return whether has child
         *
         * @param qNode       节点
         * @param judgeExpand 是否考虑展开状态
         * @return 有子节点且需要展开返回true
         */
        public boolean hasChild(QNode qNode, boolean judgeExpand) {

            // With `judgeExpand` false, any node flagged as having children expands; for example,
            // hasChildren=true and isExpand=false gives true only when `judgeExpand` is false.
            return qNode.hasChildren && (qNode.isExpand || !judgeExpand);
        }

        /**
         * 判断当前节点是否有父节点。
         *
         * @param qNode 节点
         * @return 父节点id非空且不为"0"返回true
         */
        public boolean hasParent(QNode qNode) {
            // A null, empty or "0" parent id marks a root.
            return StringUtils.isNotEmpty(qNode.parentId) && !ComparatorUtils.equals("0", qNode.parentId);
        }

        /**
         * 产生QNode的子节点，并记录在当前qNode中。
         *
         * @param qNodes      所有节点
         * @param parentQNode 父节点
         * @return 子节点集合
         */
        public List<QNode> generateAndGetChildList(List<QNode> qNodes, final QNode parentQNode) {

            List<QNode> children = parentQNode.getChildren();

            // 查询过的节点直接返回记录的子节点集合
            if (null != children) {
                return children;
            }

            children = new ArrayList<QNode>();

            int nodeSize = qNodes.size();

            // Each uncached parent costs a full pass over the list, so expanding every node scans
            // the list once per parent.
            for (int i = 0; i < nodeSize; i++) {
                QNode qNode = qNodes.get(i);
                if (ComparatorUtils.equals(qNode.parentId, parentQNode.id)) {
                    children.add(qNode);
                }
            }

            parentQNode.setChildren(children);

            return children;
        }
    }

}
