/*
 * Lists request records read from request.log and shows one record in detail. loadLogs runs
 * readLogFile off the UI thread, and readLogFile turns each JSON line into a map in pendingEntries
 * through parseLogLine. onPostExecute then moves those maps into entries, the list behind the
 * SimpleAdapter, on the UI thread. Tapping a row opens the detail panel. The right navigation
 * action copies the detail, or in list mode deletes the log file. The static isRunning flag is
 * true between onCreate and onDestroy, and ShakeListenerUtil reads it.
 */
package com.comm.log;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogListViewActivity extends Activity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy. While it is true, ShakeListenerUtil ignores sensor
     * events, so a shake does not relaunch this screen.
     */
    public static boolean isRunning;
    /**
     * Monitor held by readLogFile for the whole time it reads the log file.
     */
    public static Object fileLock = new Object();

    /**
     * Filled on the background thread and drained into entries only in onPostExecute, so the
     * adapter's list is changed only on the UI thread.
     */
    public ArrayList<Map<String, Object>> pendingEntries = new ArrayList<>();
    /**
     * Each map has the keys initUrl (full URL), url (path part), time (formatted), return and
     * params.
     */
    public ArrayList<Map<String, Object>> entries = new ArrayList();
    public ListView listView;
    public SimpleAdapter adapter;
    public TextView urlText;
    public TextView paramsText;
    public TextView returnText;
    public TextView clearButton;
    public TextView copyButton;
    public ScrollView detailPanel;
    public ClipboardManager clipboard;

    /**
     * Parses txt as any JSON value and writes it back out with indentation. Malformed input throws
     * JsonParseException.
     */
    public static String prettify(String txt) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(new JsonParser().parse(txt));
    }

    /**
     * Returns txt unchanged when prettify throws, so a body that is not JSON is still shown.
     */
    private static String prettifyOrRaw(String txt) {
        try {
            return prettify(txt);
        } catch (JsonParseException e) {
            return txt;
        }
    }

    @Override
    public void onBackPressed() {

        // While the detail panel is open, back only closes the panel and stays on the screen.
        if (detailPanel.getVisibility() == View.VISIBLE) {
            detailPanel.setVisibility(View.GONE);
            clearButton.setText("");
        } else {
            super.onBackPressed();
        }
    }

    public void copyToClipboard(String message) {
        ClipData clip = ClipData.newPlainText("text", message);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
    }

    public final void loadLogs() {
        // Each call appends every parsed line of the file to entries again. Nothing clears entries
        // first.
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... voids) {
                readLogFile();
                return null;
            }

            @Override
            public void onPostExecute(Void results) {
                entries.addAll(pendingEntries);
                // Cleared so that a later load does not move the same records into entries a
                // second time.
                pendingEntries.clear();
                adapter.notifyDataSetChanged();
                super.onPostExecute(results);
            }
        };
        task.execute();

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        Intent intent = new Intent();

        if (id == R$id.tvSwitchHost) {
            intent.setClass(LogListViewActivity.this, SwitchHostActivity.class);
            LogListViewActivity.this.startActivity(intent);
            // Switching host replaces this screen, while the memory-log screen is pushed on top,
            // so back returns here.
            LogListViewActivity.this.finish();

        } else if (id == R$id.tvMemoryLog) {
            intent.setClass(LogListViewActivity.this, LogMemoryActivity.class);
            LogListViewActivity.this.startActivity(intent);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the status bar color needs API 21 or later.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.parseColor("#2589ff"));
        }

        setContentView(R$layout.activity_log_list);

        isRunning = true;

        clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        detailPanel = (ScrollView) findViewById(R$id.llDetail);
        urlText = (TextView) findViewById(R$id.tvUrl);
        paramsText = (TextView) findViewById(R$id.tvParams);
        clearButton = (TextView) findViewById(R$id.tvCopyRight);
        copyButton = (TextView) findViewById(R$id.tvCopyGT);

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copies the text from the first "globalTicket" up to and including the next
                // comma. For a shown body containing "globalTicket": "x1", "a": 2, the copied text
                // is globalTicket": "x1",. With no comma after it, indexOf gives -1 and an empty
                // string is copied.
                String return_text = returnText.getText().toString();
                if (TextUtils.isEmpty(return_text))
                    return;
                int ticketIndex = return_text.indexOf("globalTicket");
                if (ticketIndex < 0)
                    return;
                return_text = return_text.substring(ticketIndex);
                return_text = return_text.substring(0, return_text.indexOf(",") + 1);

                ClipData clip = ClipData.newPlainText("text", return_text);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(getApplicationContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        // Assigned after the listener above is set, which works because the listener reads it only
        // when clicked.
        returnText = (TextView) findViewById(R$id.tvReturn);

        // The tvCopyRight view is the right navigation label: 清空 in list mode and 复制 in detail
        // mode. onNaviRightClick decides by panel visibility, not by this text.
        clearButton.setText("清空");
        copyButton.setVisibility(View.GONE);

        listView = (ListView) findViewById(R$id.lv);
        // Binds the map keys url, time and return, in that order, to the three text views of each
        // row.
        adapter = new SimpleAdapter(this, entries, R$layout.item_log,
                new String[]{"url", "time", "return"} /* key */,
                new int[]{R$id.tv_itemUrl_simpleAdapter, R$id.tv_itemTime_simpleAdapter, R$id.tv_itemReturn_simpleAdapter} /* Views */);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                detailPanel.setVisibility(View.VISIBLE);
                // The row shows only the path, while the detail panel shows the full initUrl and
                // prettified params and return.
                urlText.setText((String) entries.get(i).get("initUrl"));
                paramsText.setText(prettifyOrRaw((String) entries.get(i).get("params")));
                returnText.setText(prettifyOrRaw((String) entries.get(i).get("return")));
                clearButton.setText("复制");
                copyButton.setVisibility(View.VISIBLE);
            }
        });

        findViewById(R$id.tvSwitchHost).setOnClickListener(this);
        findViewById(R$id.tvMemoryLog).setOnClickListener(this);
        loadLogs();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        isRunning = false;
    }

    public void onNaviLeftClick(View view) {
        if (detailPanel.getVisibility() == View.VISIBLE) {
            detailPanel.setVisibility(View.GONE);
            clearButton.setText("清空");
        } else {
            finish();
        }
    }

    /**
     * In detail mode, this closes the panel and copies a labelled block of URL, params and return.
     * In list mode, getLogFile first creates request.log if it is absent, then the file is
     * deleted, the list is emptied and the screen closes.
     */
    public void onNaviRightClick(View view) {
        if (detailPanel.getVisibility() == View.VISIBLE) {
            detailPanel.setVisibility(View.GONE);
            clearButton.setText("清空");
            copyToClipboard("请求接口\n" + urlText.getText().toString() + "\n参数\n" + paramsText.getText().toString() + "\n服务端返回\n" + returnText.getText().toString());
        } else {
            PathUtils.getLogFile(this, null, "request.log").delete();
            entries.clear();
            adapter.notifyDataSetChanged();
            finish();
        }
    }

    //从字符串解析json数据
    public final void parseLogLine(String line) {
        // Blank lines are skipped. A line that is not valid JSON, or whose time is missing or not
        // a decimal long, is printed and dropped; for example, optString gives "" for a missing
        // time and parseLong("") throws.
        if (TextUtils.isEmpty(line))
            return;
        try {
            JSONObject object = new JSONObject(line);
            Map<String, Object> item = new HashMap<>();
            String url = object.optString("url");
            item.put("initUrl", url);
            int slash = url.indexOf("/", 10);
            item.put("url", slash >= 0 ? url.substring(slash) : url);
            item.put("time", TimeUtils.formatTime(Long.parseLong(object.optString("time"))));
            item.put("return", object.optString("return"));
            item.put("params", object.optString("params"));
            pendingEntries.add(item);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    //从log文件中读取
    public final void readLogFile() {
        // Lines are parsed in file order and then reversed, so the most recently appended record
        // is shown first.
        synchronized (fileLock) {
            FileReader reader = null;
            BufferedReader br = null;
            try {
                reader = new FileReader(PathUtils.getLogFile(this, null, "request.log").getPath());
                br = new BufferedReader(reader);
                String line;
                while ((line = br.readLine()) != null) {
                    Log.d("readLogFromFile: %s", line);
                    parseLogLine(line);
                }
                Collections.reverse(pendingEntries);
                // On success both readers are closed and set to null so the finally block skips
                // them. After an exception, finally closes whatever was opened, and the reverse is
                // not done.
                reader.close();
                reader = null;
                br.close();
                br = null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
