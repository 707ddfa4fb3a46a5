/*
 * Renders a code block whose language becomes the class attribute. Children are written with
 * leveling paused, so put adds no line breaks or indentation of its own.
 */
package talsatro.mdpocket.html;

class NodePre extends HtmlNode {

    String lang;

    public NodePre(String language) {
        this.lang = language;
    }

    @Override
    public void show(HtmlOut menadzer) {
        // Escaping the single quote keeps the language inside the single-quoted attribute: "a'b"
        // becomes a&#39;b.
        menadzer.setText("<pre class='" + escapeAttribute(this.lang) + "'>\n");
        menadzer.put();
        menadzer.pauseLevel();
        super.showChildren(menadzer);
        // Leveling is on again before the closing tag, so put starts it on a new line.
        menadzer.recoverLevel();
        menadzer.setText("</pre>\n");
        menadzer.put();
    }

    private static String escapeAttribute(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
                .replace("<", "&lt;").replace(">", "&gt;");
    }

}
