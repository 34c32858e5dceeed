/*
 * A borderless agreement dialog with a title, a rich-text body and two buttons that both report to
 * one click listener. The four-argument constructor stores the content, and setBtName and
 * setOnClickListener are chained before showing, because onCreate reads these fields only once,
 * through initView, to fill and wire the views.
 */
package com.bravavio.ac18pro.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.util.RichTextUtil;

import java.util.List;

public class AgreementDialog extends Dialog {
    private Context context;
    private String no,btnName, strContent, title;
    private TextView tv_dialog_no, tv_content, tv_tittle, tv_dialog_ok;
    private View.OnClickListener mClickListener;
    private List<RichTextUtil.TargetStrEntry> targetStrEntries;

    public AgreementDialog(Context context) {
        super(context);
    }

    public AgreementDialog(Context context, String strContent, String title,List<RichTextUtil.TargetStrEntry> targetStrEntries) {
        super(context, R.style.dialogNoAnim);
        this.targetStrEntries = targetStrEntries;
        // Makes the window's own background transparent, leaving only what the layout draws
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.context = context;
        this.strContent = strContent;
        this.title = title;
    }

    public AgreementDialog setOnClickListener(View.OnClickListener mClickListener) {
        this.mClickListener = mClickListener;
        return this;
    }

    /**
     * Replaces the confirm and decline labels; a null or empty value keeps the text defined in the
     * layout.
     */
    public AgreementDialog setBtName( String btName, String no){
        this.btnName=btName;
        this.no=no;
        return this;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, since the platform rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉系统的title部分
        setContentView(R.layout.dialog_privacy_policy);
        initView();
    }

    private void initView() {
        tv_dialog_ok = findViewById(R.id.tv_dialog_ok);
        tv_tittle=findViewById(R.id.tv_sprint_title);
        tv_content = findViewById(R.id.tv_sprint_content);
        tv_dialog_no=findViewById(R.id.tv_dialog_no);
        if (!TextUtils.isEmpty(btnName)){
            tv_dialog_ok.setText(btnName);
        }

        if (!TextUtils.isEmpty(no)){
            tv_dialog_no.setText(no);
        }

        // The back key can still cancel the dialog, which closes it without calling
        // mClickListener; only the two buttons report a choice.
        setCanceledOnTouchOutside(false);
        setCancelable(true);

        // Both handlers dismiss first and then pass their own TextView, so one listener tells
        // confirm from decline by the view it receives.
        tv_dialog_ok.setOnClickListener(view -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(tv_dialog_ok);
            }
        });

        tv_dialog_no.setOnClickListener(view -> {
            dismiss();
            if (mClickListener != null) {
                mClickListener.onClick(tv_dialog_no);
            }
        });
        // 调用工具类处理富文本
        RichTextUtil.setRichText(tv_content, strContent, targetStrEntries);
        tv_tittle.setText(title);
    }
}
