/*
 * Unit tests of TransHtml that feed Markdown lines and compare the HTML body. They cover every
 * block kind, nested inline spans, escapes, literal code, nested lists and quotes, and where
 * blocks end.
 */
package talsatro.mdpocket.html;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class TransHtmlTest {

    // translated as the app does it; the line ends and indents between tags are dropped
    private static String html(String... lines) {
        ArrayList<String> content = new ArrayList<>();
        // The list is filled only after the TransHtml is built.
        TransHtml html = new TransHtml(content, "<style></style>");
        content.addAll(Arrays.asList(lines));
        html.solve();
        html.showOn();
        // Removes whitespace around line ends next to tags, so the expected strings can be written
        // on one line.
        String out = html.out.toString().replaceAll(">\\s*\\n\\s*", ">").replaceAll("\\s*\\n\\s*<", "<");
        assertTrue(out.startsWith("<style></style><div class='markdown'>") && out.endsWith("</div>"));
        // 37 is the length of "<style></style>" plus "<div class='markdown'>", and 6 is the length
        // of "</div>".
        return out.substring(37, out.length() - 6);
    }

    @Test
    public void translatesADocument() {
        // One line per block kind. The two trailing spaces after the link give <br>, and a
        // backslash before a space stays while the escaped stars lose theirs.
        assertEquals("<h1>Title</h1><h3>Part</h3>"
                + "<p>Some <em>em</em>, <strong>bold</strong>, <code>a &lt; b</code> and <a href=\"b.md\">next</a>.<br>"
                + "<img src=\"p.png\" alt=\"pic\" title=\"P\"> 1 &amp; \\ *2*</p>"
                + "<hr><pre class='java'>x = a &lt; b;</pre>"
                + "<blockquote><p>said</p></blockquote>"
                + "<ul><li>one</li><li>two</li></ul><ol><li>first</li></ol>"
                + "<table><tr><th>a</th><th>b</th></tr><tr><td>1</td><td>2</td></tr></table>",
                html("# Title #", "### Part", "Some *em*, __bold__, `a < b` and [next](b.md).  ",
                        "![pic](p.png \"P\") 1 & \\ \\*2\\*", "", "* * *", "```java", "x = a < b;", "```",
                        "> said", "- one", "+ two", "1. first", "| a | b |", "|---|:-:|", "| 1 | 2 |"));
    }

    @Test
    public void nestsInlineMarkup() {
        assertEquals("<p><a href=\"u\" title=\"t\"><strong>b</strong> and <code>c</code></a></p>",
                html("[**b** and `c`](u \"t\")"));
        // A code span hides its star from the em around it, and three stars make em around strong.
        assertEquals("<p><em>see <code>x*y</code> here</em> <em><strong>all</strong></em> "
                + "<strong>s <em>e</em> s</strong></p>", html("*see `x*y` here* ***all*** **s *e* s**"));
    }

    @Test
    public void keepsEscapedAndUnclosedMarkersAsText() {
        // Escaped and unclosed markers, "2 * 3" and underscores inside a word all stay text, and <
        // and > are escaped.
        assertEquals("<p>*a* _b_ `c` [d](e) **open *x `y [z] file_name_here 2 * 3 &lt;b&gt;</p>",
                html("\\*a\\* \\_b\\_ \\`c\\` \\[d](e) **open *x `y [z] file_name_here 2 * 3 <b>"));
        // An escape before # or - keeps the line a paragraph.
        assertEquals("<p># no heading</p><p>- no item</p>", html("\\# no heading", "", "\\- no item"));
    }

    @Test
    public void keepsCodeLiteral() {
        assertEquals("<p><code>**x** \\* &lt;a&gt; &amp;</code></p>", html("`**x** \\* <a> &`"));
        // Fenced lines are not parsed, and a fence with no language gives an empty class.
        assertEquals("<pre class=''># no\n*x* \\* [a](b)</pre>", html("```", "# no", "*x* \\* [a](b)", "```"));
    }

    @Test
    public void nestsListsAndQuotes() {
        // A tab counts as four spaces, so "\t1. b1" nests under b.
        assertEquals("<ul><li>a<ul><li>a1</li><li>a2</li></ul></li><li>b<ol><li>b1</li></ol></li></ul><ol><li>c</li></ol>",
                html("- a", "  - a1", "  - a2", "- b", "\t1. b1", "1. c"));
        assertEquals("<blockquote><h2>T</h2><p>said<br>again</p><ul><li>x</li></ul>"
                + "<blockquote><p>deep</p></blockquote></blockquote><p>out</p>",
                html("> ## T", "> said  ", "> again", ">", "> - x", "> > deep", "out"));
    }

    @Test
    public void endsBlocksWhereTheyEnd() {
        // An escaped pipe stays in its cell, and the table ends at the first line without a pipe.
        assertEquals("<table><tr><th>a</th><th>b</th></tr><tr><td>1</td><td>x | y</td></tr></table><p>after</p>",
                html("a | b", "--- | ---", "1 | x \\| y", "after"));
        // Without a separator line the pipe line is just paragraph text.
        assertEquals("<p>a | b\nc</p>", html("a | b", "c"));
        assertEquals("<p>one\ntwo</p><h2>h</h2><p>three</p><ul><li>i</li></ul><p>four</p>",
                html("one", "two", "## h", "three", "- i", "", "four"));
    }
}
