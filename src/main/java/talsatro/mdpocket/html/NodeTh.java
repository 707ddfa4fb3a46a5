/*
 * Renders a header cell: an indented opening tag, the content inline, then the closing tag, after
 * which leveling is on again.
 */
package talsatro.mdpocket.html;

public class NodeTh extends HtmlNode {

    public NodeTh() {

    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<th>");
        menadzer.put();
        menadzer.pauseLevel();
        super.showChildren(menadzer);

        menadzer.setText("</th>\n");
        menadzer.put();

        menadzer.recoverLevel();
    }


}
