// Stand-in for SimplifySpan's SimplifySpanBuild: builds a SpannableStringBuilder of the text with
// bold, colour and click spans on the special texts; a click calls the unit's listener.
package cn.iwgang.simplifyspan;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

public class SimplifySpanBuild {

    private final String text;
    private final SpecialTextUnit[] units;

    public SimplifySpanBuild(String text, SpecialTextUnit... units) {
        this.text = text;
        this.units = units;
    }

    public SpannableStringBuilder build() {
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        for (final SpecialTextUnit unit : units) {
            if (unit.text.length() == 0) {
                continue;
            }
            for (int at = text.indexOf(unit.text); at >= 0; at = text.indexOf(unit.text, at + unit.text.length())) {
                int end = at + unit.text.length();
                if (unit.bold) {
                    sb.setSpan(new StyleSpan(Typeface.BOLD), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (unit.textColor != null) {
                    sb.setSpan(new ForegroundColorSpan(unit.textColor), at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                final SpecialClickableUnit click = unit.clickableUnit;
                if (click != null) {
                    sb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            click.listener.onClick(click.textView, unit.text);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setUnderlineText(click.underline);
                        }
                    }, at, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    click.textView.setMovementMethod(LinkMovementMethod.getInstance());
                    click.textView.setHighlightColor(click.pressBgColor);
                }
                // Only mode 3 goes on past the first match here. Any other mode styles just the
                // first occurrence, even one that the library uses to style only the last
                // occurrence.
                if (unit.convertMode != 3) {
                    break;
                }
            }
        }
        return sb;
    }
}
