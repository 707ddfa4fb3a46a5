/*
 * Renders a blockquote. Leveling is paused after the opening tag, so the first child starts
 * unindented, and it is switched back on before the closing tag.
 */
package talsatro.mdpocket.html;

public class NodeBlockQuote extends HtmlNode {


    public NodeBlockQuote() {
    }

    @Override
    public void show(HtmlOut menago) {
        menago.setText("<blockquote>\n");
        menago.put();
        menago.pauseLevel();
        super.showChildren(menago);
        menago.recoverLevel();
        menago.setText("</blockquote>\n");
        menago.put();

    }
}
