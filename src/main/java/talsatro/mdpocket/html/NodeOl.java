/*
 * Renders an ordered list with leveling forced on, raising the indent by 4 for its items; the
 * closing tag lines up with the opening one.
 */
package talsatro.mdpocket.html;

public class NodeOl extends HtmlNode {


    public NodeOl() {
    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.recoverLevel();
        menadzer.setText("<ol>\n");
        menadzer.put();
        menadzer.dumpLevel(4);
        super.showChildren(menadzer);
        menadzer.recoverLevel();
        menadzer.dumpLevel(-4);
        menadzer.setText("</ol>\n");
        menadzer.put();

    }
}
