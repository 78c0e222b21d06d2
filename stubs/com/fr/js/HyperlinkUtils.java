package com.fr.js;

/**
 * Stand-in for the maker's HyperlinkUtils class.
 */
public class HyperlinkUtils {

    /** The links of the group as the page's hyperlink script reads them: a JSON array of their names. */
    public static String writeJSLinkContent(NameJavaScriptGroup group, com.fr.stable.web.Repository repository)
            throws com.fr.json.JSONException {
        com.fr.json.JSONArray links = new com.fr.json.JSONArray();
        for (int i = 0; group != null && i < group.size(); i++) {
            NameJavaScript link = group.getNameHyperlink(i);
            links.put(com.fr.json.JSONObject.create().put("name", link == null ? null : link.getName()));
        }
        return links.toString();
    }

    /** The links of the group as the page reads them: per link its name and the script's configuration. */
    public static com.fr.json.JSONArray createJSLink(NameJavaScriptGroup group, com.fr.stable.web.Repository repository)
            throws com.fr.json.JSONException {
        com.fr.json.JSONArray links = new com.fr.json.JSONArray();
        for (int i = 0; group != null && i < group.size(); i++) {
            NameJavaScript link = group.getNameHyperlink(i);
            if (link == null) {
                continue;
            }
            com.fr.json.JSONObject jo = link.getJavaScript() == null ? new com.fr.json.JSONObject()
                    : link.getJavaScript().createJSONObject(repository);
            jo.put("name", link.getName());
            links.put(jo);
        }
        return links;
    }
}
