/*
 * Builds a demo screen with two kinds of widget: a FunctionView filled from a mixed list of
 * FunctionVO items plus one extra entry, and two ButtonItemView rows built through
 * ButtonListHelper. Each button row follows the same cycle: add buttons to a helper, build the
 * list, hand it to a ButtonItemView, then attach that view's getView() to a LinearLayout from the
 * layout. Clicks on some buttons clear the helper, add a new set and call refreshButtons, so the
 * helper stays the one source each row is rebuilt from.
 */
package com.wellatra.base.example;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.wellatra.base.R;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.widget.button.ButtonItemView;
import com.wellatra.base.widget.button.OnButtonClickListener;
import com.wellatra.base.widget.button.OperationButtonVO;
import com.wellatra.base.widget.button.tool.ButtonListHelper;
import com.wellatra.base.widget.function.FunctionVO;
import com.wellatra.base.widget.function.FunctionView;

import java.util.ArrayList;
import java.util.List;

public class SampleFunctionViewActivity extends MvpBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_main);

        FunctionView functionView = (FunctionView) findViewById(R.id.function);
        // titles and icons are read by the same index, so both arrays must keep the same length;
        // the loop bound follows titles only.
        String[] titles = {"", ""};
        int[] icons = {R.drawable.test_one, R.drawable.test_two};

        // The list is typed Object because it carries the FunctionVO entries plus a plain String
        // appended after the loop.
        List<Object> functionVOs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            FunctionVO vo = new FunctionVO();
            vo.setTitle(titles[i]);
            vo.setIcon(icons[i]);
            vo.setMessageCount(7);
            functionVOs.add(vo);
        }
        functionVOs.add("");
        functionView.setData(functionVOs);
        // The listener receives an int action type, not a list position, and only shows it as a
        // toast.
        functionView.setOnItemClickListener(new FunctionView.OnItemClickListener() {
            @Override
            public void onItemClick(int actionType) {
                Toast.makeText(SampleFunctionViewActivity.this,actionType+"",Toast.LENGTH_SHORT).show();
            }
        });

        LinearLayout ll_buttons = (LinearLayout) findViewById(R.id.ll_buttons_two);

        // helper2 is final because the click listener below reuses it to rebuild this row.
        final ButtonListHelper helper2 = ButtonListHelper.create(1);
        //需要渲染的按钮集合数据
        helper2.addButton("","");
        helper2.addButton("","");

        final ButtonItemView buttonItem = new ButtonItemView(SampleFunctionViewActivity.this, helper2.build());
        buttonItem.setOnButtonClickListener(new OnButtonClickListener() {
            @Override
            public void onButtonClick(OperationButtonVO buttonVO) {
                // Rebuild order matters: clear() first so the old buttons are dropped, then add
                // the replacement, then pass a fresh build() to refreshButtons.
                if (buttonVO.getButtonType().equals("")){
                    helper2.clear();

                    helper2.addButton("","");
                    buttonItem.refreshButtons(helper2.build());
                }
            }
        });
        ll_buttons.addView(buttonItem.getView());

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_buttons);
        ButtonListHelper helper1 = ButtonListHelper.create(0);
        //需要渲染的按钮集合数据
        helper1.addButton("","");
        helper1.addButton("","");
        helper1.addButton("","");
        helper1.addButton("","");
        helper1.addButton("","");
        helper1.addButton("","");

        final ButtonItemView buttonItemView = new ButtonItemView(SampleFunctionViewActivity.this, helper1.build());
        buttonItemView.setOnButtonClickListener(new OnButtonClickListener(){

            @Override
            public void onButtonClick(OperationButtonVO o) {
                // Every click toasts the button name; each type check below clears helper1 and
                // rebuilds the row, with three and four buttons respectively.
                showToast(o.getButtonName());
                if(o.getButtonType().equals("")){
                    helper1.clear();
                    
                    helper1.addButton("","");
                    helper1.addButton("","");
                    helper1.addButton("","");
                    buttonItemView.refreshButtons(helper1.build());
                }
                if(o.getButtonType().equals("")){
                    helper1.clear();

                    helper1.addButton("","");
                    helper1.addButton("","");
                    helper1.addButton("","");
                    helper1.addButton("","");

                    buttonItemView.refreshButtons(helper1.build());
                }
            }
        });
        linearLayout.addView(buttonItemView.getView());
    }

}
