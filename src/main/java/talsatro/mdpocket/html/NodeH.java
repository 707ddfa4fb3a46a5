package talsatro.mdpocket.html;

public class NodeH extends HtmlNode {

    private int l = 6;


    public NodeH(int l) {
        this.l = l;
    }

    @Override
    public void show(HtmlOut menadzer) {
        menadzer.setText("<h" + this.l + ">");
        menadzer.put();
        menadzer.pauseLevel();
        super.showChildren(menadzer);
        menadzer.setText("</h" + this.l + ">\n");
        menadzer.put();
        menadzer.recoverLevel();
    }


}
