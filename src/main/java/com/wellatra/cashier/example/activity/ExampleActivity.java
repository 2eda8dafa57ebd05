/*
 * Logs the text typed into the screen shown from the cashier_example layout. Every key event seen
 * by dispatchKeyEvent is appended to typedText. The whole buffer is printed URL-encoded as UTF-8
 * when a key event with an unknown or Enter key code arrives.
 */
package com.wellatra.cashier.example.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ExampleActivity extends BaseActivity {
    public StringBuilder typedText = new StringBuilder();

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Down and up events both pass through here, and append(int) writes the code from
        // getUnicodeChar as decimal digits, not as a character.
        typedText.append(event.getUnicodeChar());
        if (event.getKeyCode() == KeyEvent.KEYCODE_UNKNOWN) {
            try {
                System.out.println(URLEncoder.encode(typedText.toString(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            try {
                System.out.println(URLEncoder.encode(typedText.toString(),"utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cashier_example);
    }
}
