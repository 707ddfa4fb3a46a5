/*
 * Manages a stack of rendered Markdown pages, each a WebView inside the frame layout, kept in step
 * with the crumb trail. pushPage reads a .md file on a worker thread into the shared content list
 * and converts it with TransHtml. It then hands off through the Handler to the main thread, which
 * inflates the view, pushes a Page and calls the callback. The read also leaves the file's split
 * path and name in fields that pushPageView reads afterwards, so the two must run in that order.
 * Links clicked in a page open further pages or other apps, and embedded files are served from
 * disk relative to the top page.
 */
package talsatro.mdpocket.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import talsatro.mdpocket.html.TransHtml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class MDPageHandler {
	/**
	 * Message code that tells PushPageHandle a read finished and the page can be shown.
	 */
	private static int PUSH_PAGE = 1;
	/**
	 * Lines of the most recently read file; read clears and refills it, and every TransHtml built
	 * here converts this same list.
	 */
	private ArrayList<String> content;
	private Context context;
	private FrameLayout frame;
	private CrumbView crumb;
	private MainActivity main;
	/**
	 * Split path and file name left by the latest successful read; pushPageView uses them for the
	 * Page and the crumb label.
	 */
	private String[] parts;
	private String name;
	Stack<Page> pages;
	
	MDPageHandler(MainActivity main,FrameLayout frame, CrumbView crumb) {
		pages = new Stack<Page>();
		content = new ArrayList<String>();
		this.main = main;
		this.context = main;
		this.frame = frame;
		this.crumb = crumb;
		pushPageHandle = new PushPageHandle();
	}

	/**
	 * Reloads the top page's file and redraws it in its existing WebView, running the read on the
	 * calling thread; does nothing when no page is open.
	 */
	void refreshFromPeek() {
		if (!pages.isEmpty()) {
			read(pages.peek().path);
			TransHtml html = new TransHtml(content, AppUtil.getHtmlPre(context));
			html.solve();
			html.showOn();
			
			pages.peek().webView
			  .loadDataWithBaseURL("file://", html.out.toString(), "text/html", "utf-8", "about:blank");
		}
	}

	/**
	 * Fills content with the file's lines and returns true; returns false after a toast when the
	 * path does not end in .md, names a directory, cannot be opened or fails while reading.
	 */
	private boolean read(String path) {
		boolean isOk = true;
		content.clear();
		// Splits on both dots and slashes, so /sdcard/docs/a.md gives "", sdcard, docs, a, md: the
		// last part is the extension and the one before it the bare name, giving name a.md.
		parts = path.split("(\\.)|(\\/)");
		File inputMd = new File(path);
		// 判断是否.md文件,且不是目录
		if (parts.length >= 2 && "md".equals(parts[parts.length - 1]) && !inputMd.isDirectory()) {
			name = parts[parts.length - 2] + "." + parts[parts.length - 1];
			// 读文件
			try (InputStream instream = new FileInputStream(inputMd)) {
				InputStreamReader inputreader = new InputStreamReader(instream);
				BufferedReader bff = new BufferedReader(inputreader);
				String line;
				while ((line = bff.readLine()) != null) {
					content.add(line);
				}
			} catch (FileNotFoundException e) {
				toast(R.string.error_file_not_found);
				isOk = false;
			} catch (IOException e) {
				toast(R.string.error_file);
				isOk = false;
			}
		} else {
			toast(R.string.error_file);
			isOk = false;
		}
		return isOk;
	}

	// read runs on pushPage's thread too, so its toasts are shown on the main thread
	private void toast(final int id) {
		pushPageHandle.post(new Runnable() {
			public void run() {
				Toast.makeText(context, context.getString(id), Toast.LENGTH_LONG).show();
			}
		});
	}

	interface ReadCallback {
		void onOk();
	};

	/**
	 * Starts the asynchronous open of path; callback.onOk runs on the main thread whether the read
	 * succeeds or fails, so callers can use it to hide a progress indicator.
	 */
	void pushPage(String path, ReadCallback callback) {
		// The converter gets the content list before the worker fills it; solve runs only after
		// read has loaded the lines.
		final TransHtml html = new TransHtml(content, AppUtil
		  .getHtmlPre(context));
		pushPageHandle.set(path, html, callback);
		new Thread(new Runnable() {
			public void run() {
				if (read(path)) {
					html.solve();
					html.showOn();
					Message msg = new Message();
					msg.what = PUSH_PAGE;
					pushPageHandle.sendMessage(msg);
				} else {
					// the read failed and told why; the callback still ends the wait
					pushPageHandle.post(new Runnable() {
						public void run() {
							callback.onOk();
						}
					});
				}
			}
		}).start();
	}

	private PushPageHandle pushPageHandle;

	/**
	 * Built in the constructor, so its messages and posts run on the thread that created
	 * MDPageHandler, which MainActivity does in onCreate on the main thread.
	 */
	class PushPageHandle extends Handler {
		String path;
		TransHtml html;
		ReadCallback callback;

		void set(String path, TransHtml html, ReadCallback callback) {
			this.path = path;
			this.html = html;
			this.callback = callback;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == PUSH_PAGE) {
				pushPageView(path, html);
				callback.onOk();
			}
		}
	}

	/**
	 * Runs on the main thread after a successful read: adds a fresh WebView layout on top of the
	 * frame, pushes its Page and labels the crumb with the bare file name from parts.
	 */
	void pushPageView(String path, TransHtml html) {
		// 显示文件
		LinearLayout linear = (LinearLayout) LayoutInflater.from(context)
		  .inflate(R.layout.md_webview, null);
		WebView webview = (WebView) linear.getChildAt(0);
		setWebView(webview);
		frame.addView(linear);
		pages.push(new Page(webview, name, path));
		setPageListener(webview);
		webview.loadDataWithBaseURL("file://", html.out.toString(),
		  "text/html", "utf-8", "about:blank");
		crumb.push(parts[parts.length - 2]);
		
		Toast.makeText(
		  context,
		  context.getString(R.string.access_file_open) + name, Toast.LENGTH_SHORT).show();
	}
	private void setPageListener(WebView webview){
		
	}
	private void setWebView(WebView webview) {
		// 为webview设置代理，控制链接的解析
		final Pattern filterLinkPattern = Pattern.compile("^file:\\/\\/(.+)$");
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Matcher matcher = filterLinkPattern.matcher(url);
				if (matcher.find()) {
					main.setProgressBar(true);
					// Opening a linked file pushes a new page, with the progress bar shown until
					// the callback runs.
					pushPage(bindPath(pages.peek().path, URLDecoder
						  .decode(matcher.group(1))), new ReadCallback() {
								public void onOk() {
									main.setProgressBar(false);
								}
					});
				} else {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					context.startActivity(intent);
				}
				// Returning true keeps the WebView from navigating itself for both kinds of link.
				return true;
			}

			@Override
			public android.webkit.WebResourceResponse shouldInterceptRequest(
			  android.webkit.WebView view, String url) {
				WebResourceResponse response = null;
				Matcher matcher = filterLinkPattern.matcher(url);
				if (matcher.find()) {
					String path = bindPath(pages.peek().path, URLDecoder
						  .decode(matcher.group(1)));
					try {
						FileInputStream fin = new FileInputStream(path);
						response = new WebResourceResponse("image/*", "", fin);
						
					} catch (Exception e) {
					}
				}
				return response;
				
			};

		});
	}

	/**
	 * Resolves filePath against pagePath by keeping one fewer page segment per segment of
	 * filePath, then appending its last segment. With /sdcard/docs/a.md and ./img/p.png, the
	 * leading ./ is stripped, leaving one file part, so "", sdcard and docs are kept, giving
	 * /sdcard/docs/img/p.png. With ../img/p.png the split on ../ yields two parts, so only
	 * /sdcard/ is kept, giving /sdcard/img/p.png.
	 */
	public static String bindPath(String pagePath, String filePath) {
		String[] pageParts = pagePath.split("(\\\\)|(\\/)");
		String[] fileParts = filePath.replaceFirst("^(\\.[\\\\/])+", "").split("(\\.){1,2}((\\\\)|(\\/))");
		StringBuffer path = new StringBuffer();
		for (int i = 0; i < pageParts.length - fileParts.length; i++) {
			path.append(pageParts[i]).append("/");
		}
		// When at most one character was built, the file part is not appended.
		if (path.length() > 1) {
			path.append(fileParts[fileParts.length - 1]);
		}
		return path.toString();
	}

	/**
	 * Returns false when the crumb trail has nothing to pop; otherwise removes the topmost view
	 * and Page together so the frame, crumb and stack stay aligned.
	 */
	boolean popPage() {
		boolean isOpen;
		if (crumb.pop()) {
			isOpen = true;
			frame.removeViewAt(frame.getChildCount() - 1);
			pages.pop();
		} else {
			isOpen = false;
		}
		return isOpen;
	}

	boolean isEmpty() {
		return crumb.isEmpty();
	}

	class Page {
		WebView webView;
		String name;
		String path;

		Page(WebView webView, String name, String path) {
			this.webView = webView;
			this.name = name;
			this.path = path;
		}
	}
}
