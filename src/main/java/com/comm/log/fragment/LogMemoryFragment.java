/*
 * Builds a two-column list of class names and counts from the leak log. newInstance stores the tab
 * type in the arguments, and onCreateView reads the log under the lock shared with its writer.
 * Each JSON line becomes a row for a SimpleAdapter, and a tip shows when no row results. Type 1
 * rows count destroyed minus finalized; type 2 rows count finalized.
 */
package com.comm.log.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.comm.log.LogMemoryActivity;
import com.comm.log.PathUtils;
import com.comm.log.R$id;
import com.comm.log.R$layout;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One tab of the memory log screen, read from leaker.log (written by LeakerHelper): type 1 lists
 * the activity classes with destroyed instances not yet finalized (possible leaks) and how many,
 * type 2 every class with the count of its finalized instances.
 */
public class LogMemoryFragment extends Fragment {

    public static LogMemoryFragment newInstance(int type) {
        LogMemoryFragment fragment = new LogMemoryFragment();
        Bundle args = new Bundle();
        // Kept in the arguments rather than a field, so the type survives the system recreating
        // the fragment.
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R$layout.fragment_log_memory, container, false);
        // Missing arguments or a missing key fall back to type 1, the possible-leak view.
        int type = getArguments() != null ? getArguments().getInt("type", 1) : 1;
        List<Map<String, Object>> rows = readRows(type);
        ListView listView = (ListView) view.findViewById(R$id.lv_memory);
        // The map keys "name" and "count" must match the from-array, or SimpleAdapter leaves the
        // two text views empty.
        listView.setAdapter(new SimpleAdapter(getActivity(), rows, R$layout.item_log_mem,
                new String[]{"name", "count"}, new int[]{R$id.tv_name_simpleAdapter, R$id.tv_count_simpleAdapter}));
        TextView tips = (TextView) view.findViewById(R$id.tv_status_tips);
        // The tip shows only when no row passed the count filter, which includes an absent log
        // file.
        tips.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    private List<Map<String, Object>> readRows(int type) {
        List<Map<String, Object>> rows = new ArrayList<>();
        // This is the same lock LeakerHelper holds while rewriting the whole file, so a read never
        // sees the file half written.
        synchronized (LogMemoryActivity.fileLock) {
            File file = PathUtils.getLogFile(getActivity(), null, "leaker.log");
            if (file == null || !file.exists()) {
                return rows;
            }
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    try {
                        JSONObject object = new JSONObject(line);
                        int destroyed = object.optInt("destroyed");
                        int finalized = object.optInt("finalized");
                        // Example: destroyed 3 and finalized 1 give 2 for type 1 and 1 for type 2.
                        // A zero or negative count drops the line.
                        int count = type == 1 ? destroyed - finalized : finalized;
                        if (count > 0) {
                            Map<String, Object> row = new HashMap<>();
                            row.put("name", object.optString("name"));
                            // Stored as text because the adapter binds the value into a TextView.
                            row.put("count", String.valueOf(count));
                            rows.add(row);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return rows;
    }
}
