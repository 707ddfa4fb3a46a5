/*
 * Builds the HTML node classes behind the Factory contract, returning a new instance on each call
 * and keeping no state. createNodeText is the one method that rewrites its input before wrapping
 * it. Every other method passes its arguments straight to the matching node constructor.
 */
package talsatro.mdpocket.html;

import talsatro.mdpocket.core.Factory;

public class HtmlFactory implements Factory {

    @Override
    public HtmlNode createNodeTextNoParse(String text) {
        return new NodeText(text);
    }

    @Override
    public HtmlNode createNodeCode() {
        return new NodeCode();
    }

    @Override
    public HtmlNode createNodeImg(String url, String alt, String title) {
        return new NodeImg(url, alt, title);
    }

    @Override
    public HtmlNode createNodeImg(String url, String alt) {
        return new NodeImg(url, alt);
    }

    @Override
    public HtmlNode createNodeA(String url) {
        return new NodeA(url);
    }

    @Override
    public HtmlNode createNodeA(String url, String title) {
        return new NodeA(url, title);
    }

    @Override
    public HtmlNode createNodeTr() {
        return new NodeTr();
    }

    @Override
    public HtmlNode createNodeTd() {
        return new NodeTd();
    }

    @Override
    public HtmlNode createNodeTable() {
        return new NodeTable();
    }

    @Override
    public HtmlNode createNodeTh() {
        return new NodeTh();
    }


    @Override
    public HtmlNode createNodeUl() {
        return new NodeUl();
    }

    @Override
    public HtmlNode createNodeOl() {
        return new NodeOl();
    }

    @Override
    public HtmlNode createNodeLi() {
        return new NodeLi();
    }

    @Override
    public HtmlNode createNodeEmStrong() {
        return new NodeEmStrong();
    }

    @Override
    public HtmlNode createNodeEm() {
        return new NodeEm();
    }

    @Override
    public HtmlNode createNodeH(int level) {
        return new NodeH(level);
    }


    @Override
    public HtmlNode createRoot() {
        return new Root();
    }

    /**
     * Example: 'a\*b < c' becomes 'a*b &lt; c'. The & replacement runs before < and >, because
     * otherwise their entities would be escaped a second time. A backslash before a character not
     * in the list is kept.
     */
    @Override
    public HtmlNode createNodeText(String text) {
        // drop Markdown backslash escapes, then escape HTML special characters
        text = text.replaceAll("\\\\(\\||`|#|`|\\\\|\\*|_|\\+|\\-|\\[|\\]|\\(|\\)|\\{|\\}|\\.|!)","$1").replaceAll("&", "&amp;").replaceAll("<", "&lt;").replaceAll(">", "&gt;");
        return new NodeText(text);
    }

    @Override
    public HtmlNode createNodeStrong() {
        return new NodeStrong();
    }

    @Override
    public HtmlNode createNodePre(String language) {
        return new NodePre(language);
    }

    @Override
    public HtmlNode createNodeBlockquote() {
        return new NodeBlockQuote();
    }
}
