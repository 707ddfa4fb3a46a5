/*
 * Renders a list item: the opening tag is indented, the content follows inline, and leveling is on
 * again after the closing tag.
 */
package talsatro.mdpocket.html;

public class NodeLi extends HtmlNode {


    public NodeLi() {
    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<li>");
        menadzer.put();
        menadzer.pauseLevel();
        super.showChildren(menadzer);

        menadzer.setText("</li>\n");
        menadzer.put();

        menadzer.recoverLevel();

    }
}
