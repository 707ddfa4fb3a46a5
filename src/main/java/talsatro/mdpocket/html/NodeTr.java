/*
 * Renders a table row and indents its cells 4 further. It does not force leveling on, so its tags
 * follow the current state.
 */
package talsatro.mdpocket.html;

public class NodeTr extends HtmlNode {

    public NodeTr() {
    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<tr>\n");
        menadzer.put();
        menadzer.dumpLevel(4);
        super.showChildren(menadzer);
        menadzer.dumpLevel(-4);
        menadzer.setText("</tr>\n");
        menadzer.put();

    }
}
