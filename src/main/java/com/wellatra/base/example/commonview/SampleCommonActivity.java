/*
 * Demo screen whose five clickable views each open something: four FreeDP dialogs built with
 * different type numbers, item counts and options, and one view that starts
 * SampleFunctionViewActivity. Each dialog is built fresh on every click through FreeDP.Builder and
 * shown at once, so no dialog instance is kept between clicks. The selectedIndex field links three
 * of the dialogs: they open with it as the current selection and write the chosen index back into
 * it. A pick made in one of them is therefore seen the next time any of the three opens.
 */
package com.wellatra.base.example.commonview;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.wellatra.base.R;
import com.wellatra.base.example.SampleFunctionViewActivity;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnItemClickListener;

/**
 * 通用View-Demo页面
 */

public class SampleCommonActivity extends MvpBaseActivity {

    /**
     * Last chosen item index, starting at 0; read and written by the first, second and fourth
     * dialogs, but not by the third.
     */
    int selectedIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_common_view_main);

        this.findViewById(R.id.tv_dialog_style_one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this dialog calls useAlternateStyle(), and it offers two items where the
                // others offer three.
                new FreeDP.Builder(SampleCommonActivity.this)
                        .setType(2)
                        .setItems(new String[]{"",""})
                        .setSelectedIndex(selectedIndex)
                        .useAlternateStyle()
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, String content, int index) {
                                // Storing the index here makes the next linked dialog open with
                                // this item preselected.
                                selectedIndex = index;
                                Toast.makeText(SampleCommonActivity.this,"content-----"+content+"=="+index,Toast.LENGTH_LONG).show();
                            }
                        })
                        .build()
                        .show();
            }
        });
        this.findViewById(R.id.tv_dialog_style_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new FreeDP.Builder(SampleCommonActivity.this)
                        .setType(4)
                        .setItems(new String[]{"", "", ""})
                        .setSelectedIndex(selectedIndex)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, String content, int index) {
                                selectedIndex = index;
                                Toast.makeText(SampleCommonActivity.this,"content-----"+content+"=="+index,Toast.LENGTH_LONG).show();
                            }
                        })
                        .build()
                        .show();
            }
        });
        this.findViewById(R.id.tv_dialog_style_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dialog sets no selected index and its listener does not store the choice,
                // so it neither shows nor changes selectedIndex.
                new FreeDP.Builder(SampleCommonActivity.this)
                        .setType(2)
                        .setItems(new String[]{"", "", ""})
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, String content, int index) {
                                Toast.makeText(SampleCommonActivity.this,"content-----"+content+"=="+index,Toast.LENGTH_LONG).show();
                            }
                        })
                        .build()
                        .show();
            }
        });
        this.findViewById(R.id.tv_dialog_style_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the others, this dialog is given an anchor view,
                // mNaviBarHelper.naviBarView, which comes from MvpBaseActivity rather than from
                // this class.
                new FreeDP.Builder(SampleCommonActivity.this)
                        .setType(3)
                        .setItems(new String[]{"", "", ""})
                        .setSelectedIndex(selectedIndex)
                        .setAnchorView(mNaviBarHelper.naviBarView)
                        .setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, String content, int index) {
                                selectedIndex = index;
                                Toast.makeText(SampleCommonActivity.this,"content-----"+content+"=="+index,Toast.LENGTH_LONG).show();
                            }
                        })
                        .build()
                        .show();
            }
        });
        this.findViewById(R.id.tv_dialog_style_five).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the FunctionView and button-row demo; this activity is not finished, so it
                // stays on the back stack.
                startActivity(new Intent(SampleCommonActivity.this,SampleFunctionViewActivity.class));
            }
        });
    }
}
