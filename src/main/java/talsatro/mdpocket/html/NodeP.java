/*
 * Renders a paragraph: an indented opening tag, the content inline, then the closing tag and a
 * newline, after which leveling is on again.
 */
package talsatro.mdpocket.html;

public class NodeP extends HtmlNode {


    public NodeP() {
    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<p>");
        menadzer.put();
        menadzer.pauseLevel();
        super.showChildren(menadzer);

        menadzer.setText("</p>\n");
        menadzer.put();

        menadzer.recoverLevel();

    }
}
