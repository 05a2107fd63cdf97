/*
 * Bottom-anchored, full-width input dialog that opens the soft keyboard on creation and checks the
 * typed text for sensitive words on send. If FinderUtil finds any, the text is rewritten through
 * FinderUtil.matcherSearchText and a toast asks the user to change them; otherwise the callback
 * registered through SaveButInterface runs. The edit text and keyboard manager are only set in
 * onCreate, so getString, setString and hideSoftInput need the dialog to have been created first.
 */
package com.norsaren.apple.bloodline.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norsaren.apple.bloodline.R;
import com.norsaren.apple.bloodline.shared.sensitve.FinderUtil;
import com.norsaren.apple.bloodline.utils.ButtonUtils;

import java.util.Set;

public class CustomDialog extends Dialog {
    private EditText et_chat_message;// 输入框
    private TextView tv_btn_send;         //发送按钮
    private InputMethodManager mInputManager;// 软键盘管理类
    private Context context;
    private saveButInterface savebut;

    public void SaveButInterface(saveButInterface savebut){
        this.savebut = savebut;
    }

    public CustomDialog(@NonNull Context context) {
        // A theme of 0 lets Dialog fall back to the default dialog theme of the context.
        this(context, 0);
    }

    public CustomDialog(@NonNull Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_editview);
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Spans the full width at the bottom and takes its height from the content.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
 // 输入框
        et_chat_message = findViewById(R.id.et_chat_message);
        tv_btn_send = findViewById(R.id.tv_btn_send);

        showSoftInput();

        tv_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that ButtonUtils reports as a fast double click on this button id are
                // ignored.
                if(!ButtonUtils.isFastDoubleClick(R.id.tv_btn_send)){
                    Set<String> strings = FinderUtil.find(et_chat_message.getText().toString());
                    if (strings.size() > 0){
                        // The typed text is replaced with FinderUtil's marked-up version and the
                        // callback is not called, so the user must edit the text and send again.
                        et_chat_message.setText(FinderUtil.matcherSearchText(context,et_chat_message.getText().toString(),strings));
                        Toast.makeText(context,"请修改敏感词",Toast.LENGTH_SHORT).show();
                    }else {
                        // With no callback registered, a send that passes the check does nothing.
                        if (savebut != null){
                            savebut.onclick(view);
                        }
                    }
                }
            }
        });
    }

    /**
     * 显示软键盘
     */
    private void showSoftInput() {
        et_chat_message.requestFocus();
        // post delays the keyboard request to a later pass of the main loop, after onCreate has
        // finished, instead of asking while the view is still being set up.
        et_chat_message.post(new Runnable() {
            public void run() {
                mInputManager.showSoftInput(et_chat_message, 0);
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput() {
        mInputManager.hideSoftInputFromWindow(et_chat_message.getWindowToken(), 0);
    }


    public String getString(){
        return et_chat_message.getText().toString();
    }

    public void setString(String str){
        et_chat_message.setText(str);
    }
    public interface saveButInterface{
        public void onclick(View view);
    }
}
