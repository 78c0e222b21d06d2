package com.fr.report;

import com.fr.stable.xml.XMLPrintWriter;
import com.fr.stable.xml.XMLable;
import com.fr.stable.xml.XMLableReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's design authority of a user: the template paths the user may design.
 */
public class DesignAuthority implements XMLable {

    private String userId;
    private String username;
    private String realName;
    private Item[] items = new Item[0];

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public Item[] getItems() {
        return items.clone();
    }

    public void setItems(Item[] items) {
        this.items = items == null ? new Item[0] : items.clone();
    }

    /**
     * Reads the Authority element: its attributes, then one Item child per path.
     */
    @Override
    public void readXML(XMLableReader reader) {
        if (reader.isAttr()) {
            userId = reader.getAttrAsString("userId", null);
            username = reader.getAttrAsString("username", null);
            realName = reader.getAttrAsString("realName", null);
            items = new Item[0];
        } else if (reader.isChildNode() && "Item".equals(reader.getTagName())) {
            List<Item> list = new ArrayList<Item>();
            for (Item item : items) {
                list.add(item);
            }
            list.add(new Item(reader.getAttrAsString("path", null), reader.getAttrAsBoolean("type", false)));
            items = list.toArray(new Item[list.size()]);
        }
    }

    @Override
    public void writeXML(XMLPrintWriter writer) {
        writer.startTAG("Authority")
                .attr("userId", userId)
                .attr("username", username)
                .attr("realName", realName);
        for (Item item : items) {
            writer.startTAG("Item").attr("path", item.getPath()).attr("type", item.getType()).end();
        }
        writer.end();
    }

    /**
     * One path the user may design, and whether it is a folder.
     */
    public static class Item {

        private final String path;
        private final boolean type;

        public Item(String path, boolean type) {
            this.path = path;
            this.type = type;
        }

        public String getPath() {
            return path;
        }

        public boolean getType() {
            return type;
        }
    }
}
