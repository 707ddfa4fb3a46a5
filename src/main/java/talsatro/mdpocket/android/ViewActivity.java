/*
 * Full-screen viewer for Markdown lines handed over in the intent's content extra, rendered
 * through TransHtml into a single WebView. The path extra locates the document on disk so embedded
 * files can be resolved beside it with MDPageHandler.bindPath. External links open in another app,
 * while file links within the page are consumed without opening anything.
 */
package talsatro.mdpocket.android;

import adrt.ADRTLogCatReader;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import talsatro.mdpocket.html.TransHtml;

import java.io.FileInputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewActivity extends AppCompatActivity
{
	private ArrayList<String> content;
	/**
	 * Base for resolving embedded files; init replaces it with the path extra.
	 */
	String path="";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
        ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view);
		init();
	}

	private void init(){
		Typeface font=AppUtil.getIconFont(this);
		((Button)findViewById(R.id.view_back)).setTypeface(font);
		Intent intent =getIntent();
		content=intent.getStringArrayListExtra("content");
		path=intent.getStringExtra("path");
		WebView webView=(WebView)findViewById(R.id.view_md);
		setWebView(webView);
	}
	/**
	 * Renders the content once, then attaches the link handler.
	 */
	private void setWebView(WebView webview){
		TransHtml html = new TransHtml(content, AppUtil.getHtmlPre(this));
		html.solve();
		
		html.showOn();
		
		webview.loadDataWithBaseURL("file://", html.out.toString(), "text/html",
		  "utf-8", "about:blank");
		setWebViewLink(webview);
	}
	private void setWebViewLink(WebView webview){
		// 为webview设置代理，控制链接的解析
		final Pattern filterLinkPattern = Pattern.compile("^file:\\/\\/(.+)$");
		webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					Matcher matcher = filterLinkPattern.matcher(url);
					if (matcher.find()) {
						//当前页面没有
						
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return true;
				}
				@Override
				public android.webkit.WebResourceResponse shouldInterceptRequest(
					android.webkit.WebView view, String url) {
					WebResourceResponse response = null;
					Matcher matcher = filterLinkPattern.matcher(url);
					if (matcher.find()) {
						String fpath = MDPageHandler.bindPath(path, URLDecoder
							  .decode(matcher.group(1)));
						try {
							FileInputStream fin = new FileInputStream(fpath);
							response = new WebResourceResponse("image/*", "", fin);
						} catch (Exception e) {
						}
					}
					return response;
				};

			});
	}
	public void back(View v){
		finish();
	}
}
