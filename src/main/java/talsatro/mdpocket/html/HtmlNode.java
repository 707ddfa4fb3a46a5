/*
 * Shared base for the HTML nodes: it holds the parent link and the child list, so each subclass
 * only writes show(HtmlOut). Most subclasses call showChildren between their opening and closing
 * tags.
 */
package talsatro.mdpocket.html;

import talsatro.mdpocket.core.Node;
import talsatro.mdpocket.core.Out;

import java.util.ArrayList;
import java.util.List;

abstract class HtmlNode implements Node {

    private Node parent = null;
    private List<Node> childs;

    abstract public void show(HtmlOut menago);

    public void showChildren(HtmlOut menadzer) {
        for (Node child : childs) {
            child.show(menadzer);
        }
    }

    /**
     * Passing any Out that is not an HtmlOut fails here with a ClassCastException.
     */
    @Override
    public void show(Out menadzer) {
        this.show((HtmlOut) menadzer);
    }

    @Override
    public void appendChild(Node n) {
        // Only adds to the list; the child's parent link is not set here.
        this.childs.add(n);
    }

    @Override
    public Node getChild(int i) {
        // An index past the end yields null, but a negative index still throws from the list.
        if (i >= this.childs.size()) {
            return null;
        }
        return this.childs.get(i);
    }

    @Override
    public Node getParent() {
        return this.parent;
    }

    @Override
    public List<Node> getChilds() {
        // Returns the live list, so changes made through it change this node's children.
        return this.childs;
    }

    @Override
    public void setParent(Node p) {
        this.parent = p;
    }


    public String toString() {
        String result = this.getClass().getSimpleName() + "(";
        for (Node node : childs) {
            result += "\n" + node.toString();
        }
        return result + ")";
    }

    public void clear() {
        for (Node child : childs) {
            child.clear();
        }
        childs.clear();
    }

    public HtmlNode() {
        childs = new ArrayList<>();
    }

}
