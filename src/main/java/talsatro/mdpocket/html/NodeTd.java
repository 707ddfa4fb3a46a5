/*
 * Renders a data cell: an indented opening tag, the content inline, then the closing tag, after
 * which leveling is on again.
 */
package talsatro.mdpocket.html;

public class NodeTd extends HtmlNode {

    public NodeTd() {

    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<td>");
        menadzer.put();
        menadzer.pauseLevel();
        super.showChildren(menadzer);

        menadzer.setText("</td>\n");
        menadzer.put();

        menadzer.recoverLevel();
    }

}
