/*
 * Main screen that hosts the Markdown page stack through a shared MDPageHandler, a crumb bar,
 * action buttons and a list of recently opened files. onCreate wires the views and handler, loads
 * Config and, when launched by another app with ACTION_VIEW, opens that file straight away;
 * onResume rebuilds the recent list. Files are pushed through the handler with the progress bar
 * shown until its callback, and the back key pops pages before offering to exit. The isInent flag
 * switches the screen into a single-document mode where the file button and back key close the
 * activity.
 */
package talsatro.mdpocket.android;

import adrt.ADRTLogCatReader;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity
{
    /**
     * Set on the first back press with nothing to pop; a second press within two seconds finishes
     * the activity.
     */
    boolean isDoublePressWating = false;
	/**
	 * True when started by an ACTION_VIEW intent; the file button then reads back and closes the
	 * activity, and the up button stays hidden.
	 */
	boolean isInent = false;
	Button btnEdit;
	Button btnOutput;
	Button btnUp;
	static MDPageHandler pageHandler;
	ProgressBar progressBar;
	Typeface font;

	static LinearLayout top;
	

	@Override
	protected void onCreate(Bundle bundle)
	{
        ADRTLogCatReader.onContext(this, "com.aide.ui");
		super.onCreate(bundle);
		setContentView(R.layout.main);
		init();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		initLast();
	}
	private void init()
	{
		// 初始化页面控制器
		CrumbView crumb = (CrumbView) findViewById(R.id.crumb);
		FrameLayout frame = (FrameLayout) findViewById(R.id.md_group);
		pageHandler = new MDPageHandler(this, frame, crumb);
		progressBar = (ProgressBar) findViewById(R.id.main_progress_bar);
		// 为图标按钮设置图标
		font = AppUtil.getIconFont(this);
		((Button) findViewById(R.id.main_file)).setTypeface(font);
		((TextView) findViewById(R.id.main_text_last)).setTypeface(font);
		btnUp = (Button) findViewById(R.id.main_up);
		btnUp.setTypeface(font);
		btnEdit = (Button) findViewById(R.id.main_edit);
		btnEdit.setTypeface(font);
		btnOutput = (Button) findViewById(R.id.main_output);
		btnOutput.setTypeface(font);
		// Edit, output and up buttons stay hidden until a page is pushed.
		setBtnVisible(false);
		// 初始化配置,和已打开过的文件
		Config.init(this);
		// 用其他应用打开时
		openByActionView();
		top = (LinearLayout) findViewById(R.id.main_top);
	}

	private void openByActionView()
	{
		Intent intent = getIntent();
		boolean isAction = Intent.ACTION_VIEW.equals(intent.getAction());
		if (isAction)
		{
			Uri uri = intent.getData();
			isInent = true;
			((Button) findViewById(R.id.main_file)).setText(getText(R.string.btn_back));
			((Button) findViewById(R.id.main_up)).setVisibility(View.GONE);
			// Opens the file path of the incoming URI as the first page.
			push(uri.getPath());
		}
		else
		{
			Toast.makeText(this, getString(R.string.toast_author), Toast.LENGTH_SHORT).show();
		}
	}

	public void setProgressBar(boolean b)
	{
		if (b)
		{
			progressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows the page buttons and progress bar, then starts the asynchronous push; the callback
	 * hides the bar after success or failure alike.
	 */
	void push(String s)
	{
		setBtnVisible(true);
		setProgressBar(true);
		pageHandler.pushPage(s, new MDPageHandler.ReadCallback()
			{
				public void onOk()
				{
					setProgressBar(false);
				}

			});
	}

	boolean pop()
	{
		boolean isPop = pageHandler.popPage();
		// Once the last page is gone the page buttons are hidden again.
		if (pageHandler.isEmpty())
		{
			setBtnVisible(false);
		}
		return isPop;
	}

	void initLast()
	{
		((ListView) findViewById(R.id.main_list_last)).setAdapter(new BaseAdapter()
			{
				@Override
				public int getCount()
				{
					return Config.last.size();
				}

				@Override
				public Object getItem(int position)
				{
					return Config.last.get(position);
				}

				@Override
				public long getItemId(int position)
				{
					return position;
				}
				@Override
				public View getView(int position, View convertView, ViewGroup parent)
				{
					View inflate = getLayoutInflater().inflate(R.layout.file_item, null);
					TextView textIcon=(TextView)inflate.findViewById(R.id.file_item_icon);
					textIcon.setTypeface(font);
					textIcon.setText(R.string.text_icon_folder);
					((TextView)inflate.findViewById(R.id.file_item_name)).setText(Config.last.get(Config.last.size() - 1 - position));
					inflate.setOnClickListener(new View.OnClickListener(){

							@Override
							public void onClick(View v)
							{
								// Tapping a row opens the file chooser.
								file(null);
							}
						});
					return inflate;
				}
			});
	}

	@Override
	public void onBackPressed()
	{
		if (!isInent)
		{
			if (!pop())
			{
				if (isDoublePressWating)
				{
					finish();
				}
				else
				{
					isDoublePressWating = true;
					Toast.makeText(this, R.string.toast_exit, Toast.LENGTH_SHORT).show();
					new Timer().schedule(new TimerTask(){

							@Override
							public void run()
							{
								isDoublePressWating = false;
							}
						}, 2000);
				}
			}
		}
		else
		{
			// In single-document mode the activity closes instead of popping the first page.
			if (pageHandler.pages.size() <= 1)
			{
				finish();
			}
			else
			{
				pop();
			}
		}
	}

	private void setBtnVisible(boolean b)
	{
		// Skips calls made before init has looked up the buttons; showing leaves the output button
		// as it is, while hiding hides all three.
		if (btnEdit != null)
		{
			if (b)
			{
				btnEdit.setVisibility(View.VISIBLE);
				btnUp.setVisibility(View.VISIBLE);
			}
			else
			{
				btnEdit.setVisibility(View.GONE);
				btnOutput.setVisibility(View.GONE);
				btnUp.setVisibility(View.GONE);
			}
		}
	}

	public void upfolder(View v)
	{
		pop();
	}

		
	public void file(View v)
	{
		// 文件管理
		if (!isInent)
		{
			startActivityForResult(new Intent(this, FileActivity.class), 123);
		}
		else
		{
			finish();
		}
	}

	public void edit(View v)
	{
		if (pageHandler.pages.isEmpty())
		{// 空
			Toast.makeText(this, getString(R.string.file_empty), Toast.LENGTH_SHORT).show();
		}
		else
		{
			Intent intent = new Intent(this, EditActivity.class);
			MDPageHandler.Page peek = pageHandler.pages.peek();
			// 传递数据
			ArrayList page =new ArrayList();
			page.add(peek.path);
			page.add(peek.name);
			intent.putExtra("page", page);
			startActivity(intent);
		}
	}
	@Override
	public void onActivityResult(int request, int resultCode, Intent intent)
	{
		switch (resultCode)
		{
			// A result code of 123 carries the chosen file path in the file extra, which is pushed
			// as a new page.
			case 123:
				push(intent.getStringExtra("file"));
				break;
			default:
				break;
		}
		super.onActivityResult(request, resultCode, intent);
	}
	public void output(View v)
	{

	}
	
}
