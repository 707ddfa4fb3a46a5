package talsatro.mdpocket.html;

public class NodeEm extends HtmlNode {

    public NodeEm() {
    }

    @Override
    public void show(HtmlOut out) {
        out.pauseLevel();
        out.setText("<em>");
        out.put();
        super.showChildren(out);
        out.setText("</em>");
        out.put();
        out.recoverLevel();
    }

}
