/*
 * Declares one creation method per element kind, so a builder can assemble a tree of Node objects
 * without knowing the output format. HtmlFactory is the HTML implementation. createRoot supplies
 * the top of the tree, and each overloaded pair differs only in an optional title.
 */
package talsatro.mdpocket.core;

public interface Factory {

    public Node createNodeA(String url);

    public Node createNodeA(String url, String title);

    public Node createNodeBlockquote();

    public Node createNodeCode();

    public Node createNodeEm();

    public Node createNodeEmStrong();

    public Node createNodeH(int level);


    public Node createNodeImg(String url, String alt);

    public Node createNodeImg(String url, String alt, String title);


    public Node createNodeLi();

    public Node createNodeOl();

    public Node createNodePre(String language);

    public Node createNodeStrong();

    public Node createNodeTable();

    public Node createNodeText(String text);

    public Node createNodeTextNoParse(String text);

    public Node createNodeTd();

    public Node createNodeTh();

    public Node createNodeTr();

    public Node createNodeUl();

    public Node createRoot();


}
