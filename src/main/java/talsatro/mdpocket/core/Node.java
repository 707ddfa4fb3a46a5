/*
 * A tree element keeps a parent link and an ordered child list, and renders itself onto an Out.
 */
package talsatro.mdpocket.core;

import java.util.List;

public interface Node {

    public Node getParent();

    public void setParent(Node p);

    public void appendChild(Node n);

    public Node getChild(int i);

    public List<Node> getChilds();

    public void show(Out out);

    public void clear();

}
