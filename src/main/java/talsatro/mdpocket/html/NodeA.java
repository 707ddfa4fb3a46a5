/*
 * Renders a link as an anchor element whose children form the link text. href and the optional
 * title are escaped for use in double-quoted attributes, and the title is left out when it is
 * null.
 */
package talsatro.mdpocket.html;

public class NodeA extends HtmlNode {


    private String title;
    private String href;

    public NodeA(String url) {
        this.title = null;
        this.href = url;
    }

    public NodeA(String url, String title) {
        this.set(url, title);
    }


    public void set(String url, String title) {
        this.href = url;
        this.title = title;
    }

    @Override
    public void show(HtmlOut menadzer) {
        boolean leveling = menadzer.isLeveling();
        // Pausing before the opening tag makes the anchor continue the current line.
        menadzer.pauseLevel();
        menadzer.setText(
                "<a href=\"" + escapeAttribute(this.href) + "\""
                        + (this.title == null ? "" : " title=\"" + escapeAttribute(this.title) + "\"") +
                        ">");
        menadzer.put();
        super.showChildren(menadzer);
        menadzer.setText("</a>");
        // Paused again because a child may have switched leveling back on; the entry state is then
        // restored.
        menadzer.pauseLevel();
        menadzer.put();
        if (leveling) {
            menadzer.recoverLevel();
        }
    }

    /**
     * & is replaced first, so 'a"b' becomes 'a&quot;b' rather than 'a&amp;quot;b'.
     */
    private static String escapeAttribute(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

}
