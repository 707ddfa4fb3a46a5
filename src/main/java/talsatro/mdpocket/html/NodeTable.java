/*
 * Renders a table with leveling forced on and the indent raised by 4 for its rows; it is lowered
 * again before the closing tag so that tag aligns with the opening one.
 */
package talsatro.mdpocket.html;

public class NodeTable extends HtmlNode {

    public NodeTable() {
    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.recoverLevel();
        menadzer.setText("<table>\n");
        menadzer.put();
        menadzer.dumpLevel(4);
        super.showChildren(menadzer);
        menadzer.recoverLevel();
        menadzer.dumpLevel(-4);
        menadzer.setText("</table>\n");
        menadzer.put();

    }

}
