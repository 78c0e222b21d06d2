package com.fr.data.impl;

import com.fr.json.JSONArray;
import com.fr.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * JQNode gives the JSON of tree nodes, flat and as a tree.
 */
public class JQNodeTest {

    @Test
    public void nodesGiveTheirJSON() {
        // The constructor takes id, value, then text; the short form leaves the check state at 0,
        // and the long form sets it to 2.
        List<JQNode> nodes = Arrays.asList(
                new JQNode("1", "a", "Alpha", true),
                new JQNode("2", "b", "Beta", false, false, true, true, 2));
        // Flat: each node becomes one object, in list order.
        JSONArray array = JQNode.toJSONArray(nodes);
        assertEquals(2, array.length());
        JSONObject first = array.getJSONObject(0);
        assertEquals("1", first.getString("id"));
        assertEquals("Alpha", first.getString("text"));
        assertEquals("a", first.getString("value"));
        assertTrue(first.getBoolean("showcheck"));
        assertEquals(0, first.getInt("checkstate"));
        JSONObject second = array.getJSONObject(1);
        assertEquals(2, second.getInt("checkstate"));
        assertTrue(second.getBoolean("isexpand"));
        assertFalse(second.getBoolean("hasChildren"));
        // An unknown check state reads as not checked.
        assertEquals(JQNode.CheckStatus.NOCHECK, JQNode.CheckStatus.parse(7));
    }

    @Test
    public void qNodesNestUnderTheirParents() throws Exception {
        List<JQNode.QNode> nodes = new ArrayList<JQNode.QNode>();
        // Parent id "0" marks a root.
        nodes.add(new JQNode.QNode("r", "0", "root", "Root", true, true, true));
        nodes.add(new JQNode.QNode("c1", "r", "v1", "Child 1", true, false, false));
        nodes.add(new JQNode.QNode("c2", "r", "v2", "Child 2", true, false, false));
        nodes.add(new JQNode.QNode("s", "", "v3", "Single", true, false, true));

        // true judges expansion; parent ids "0" and "" both make roots, so the tree has two.
        JSONArray tree = JQNode.QNode.createTreeNode(nodes, true);
        assertEquals(2, tree.length());
        JSONObject root = tree.getJSONObject(0);
        assertEquals("Root", root.getString("text"));
        JSONArray children = root.getJSONArray("ChildNodes");
        assertEquals(2, children.length());
        // Children keep their list order under the parent.
        assertEquals("c2", children.getJSONObject(1).getString("id"));
        // Single has children but is not expanded, so none are listed when expansion is judged.
        assertFalse(tree.getJSONObject(1).has("ChildNodes"));
        // Without judging expansion it lists its (empty) children.
        assertTrue(JQNode.QNode.createAllTreeNodes(nodes).getJSONObject(1).has("ChildNodes"));
    }
}
