/*
 * Turns chosen parts of a text into coloured, underline-free clickable spans on a TextView.
 * Callers pass TargetStrEntry objects, each pairing a pattern with a colour and a click callback.
 * setRichText attaches a ClickableSpan to every match and then sets LinkMovementMethod on the
 * TextView, without which the spans would not receive taps.
 */
package com.bravavio.ac18pro.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <pre>
 *     desc   : 富文本高亮显示
 * </pre>
 */
public class RichTextUtil {

    /**
     * Its private fields are read directly by setRichText, which is allowed because both sit in
     * the same outer class.
     */
    public static class TargetStrEntry {
        private String mTarget;
        private int mColor;
        private RichClickListener mRichClickListener;

        /**
         * @param target             要进行富文本处理的目标文字
         * @param color              高亮显示的颜色值
         * @param richClickListener  高亮文字的点击回调事件
         */
        public TargetStrEntry(String target, int color, RichClickListener richClickListener) {
            mTarget = target;
            mColor = color;
            mRichClickListener = richClickListener;
        }
    }

    public static void setRichText(TextView textView, String text, List<TargetStrEntry> targetStrEntries) {
        //①:初始化SpannableStringBuilder为文本文字
        SpannableStringBuilder textSpannableString = new SpannableStringBuilder(text);
        //循环需要处理高亮、富文本的字符串列表
        for (int i = 0; i < targetStrEntries.size(); i++) {
            // The target is compiled as a regular expression, so characters such as '.', '+' or
            // '(' act as regex syntax rather than literal text; for example, "1.5" also matches
            // "125".
            Pattern p = Pattern.compile(targetStrEntries.get(i).mTarget);
            Matcher m = p.matcher(text);
            // Each occurrence gets its own span; in "Terms and Terms" the target "Terms" yields
            // spans at 0-5 and 10-15.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // Copies the loop index into a final local so the anonymous span can capture it;
                // colour and callback are then looked up from the list at draw or click time.
                final int index = i;
                textSpannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        targetStrEntries.get(index).mRichClickListener.onClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Removes the underline that the default link drawing adds, so only the
                        // colour marks the span.
                        ds.setUnderlineText(false);
                        ds.setColor(targetStrEntries.get(index).mColor);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        //②：把SpannableStringBuilder设置到TextView
        textView.setText(textSpannableString);
        //③：设置movementmethod
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public interface RichClickListener {
        void onClick();
    }
}
