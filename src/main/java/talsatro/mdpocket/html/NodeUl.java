/*
 * Renders an unordered list with leveling forced on and the indent raised by 4 for its items,
 * lowered again before the closing tag.
 */
package talsatro.mdpocket.html;

public class NodeUl extends HtmlNode {

    public NodeUl() {
    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.recoverLevel();
        menadzer.setText("<ul>\n");
        menadzer.put();
        menadzer.dumpLevel(4);
        super.showChildren(menadzer);
        menadzer.recoverLevel();
        menadzer.dumpLevel(-4);
        menadzer.setText("</ul>\n");
        menadzer.put();
    }

}
