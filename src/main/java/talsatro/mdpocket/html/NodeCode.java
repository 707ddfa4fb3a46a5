package talsatro.mdpocket.html;

public class NodeCode extends HtmlNode {


    public NodeCode() {
    }

    @Override
    public void show(HtmlOut out) {
        out.pauseLevel();
        out.setText("<code>");
        out.put();
        super.showChildren(out);
        out.setText("</code>");
        out.put();
        out.recoverLevel();
    }

}
