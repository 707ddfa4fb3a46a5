/*
 * A leaf that appends its stored string without adding any escaping; HtmlFactory.createNodeText
 * escapes the string before building the node.
 */
package talsatro.mdpocket.html;

public class NodeText extends HtmlNode {

    String text;

    public NodeText(String text) {
        this.text = text;
    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText(text);
        menadzer.put();
    }

}
