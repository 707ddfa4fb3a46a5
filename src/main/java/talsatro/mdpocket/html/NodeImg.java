/*
 * Renders an image as a single img tag with escaped src and alt, plus a title attribute when one
 * is given. Any children are not shown.
 */
package talsatro.mdpocket.html;

public class NodeImg extends HtmlNode {

    private String alt;
    private String src;
    private String title;

    public NodeImg(String url, String alt, String title) {
        this.set(url, alt);
        this.title = title;
    }

    /**
     * title stays null, so show omits the title attribute.
     */
    public NodeImg(String url, String alt) {
        this.set(url, alt);
    }

    public void set(String url, String alt) {
        this.src = url;
        this.alt = alt;
    }


    public void show(HtmlOut menadzer) {
        menadzer.setText("<img src=\"" + escapeAttribute(this.src) + "\" alt=\"" + escapeAttribute(this.alt) + "\"" + (this.title == null ? "" : " title=\"" + escapeAttribute(this.title) + "\"") + ">");
        menadzer.put();
    }

    /**
     * & is replaced first so later entities are not escaped again: 'a<b' becomes 'a&lt;b', not
     * 'a&amp;lt;b'.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }


}
