// Stand-in for SimplifySpan's SpecialTextUnit: a text to find in the whole text and how to style it.
// Convert mode 3 styles every occurrence, any other mode only the first.
package cn.iwgang.simplifyspan.unit;

public class SpecialTextUnit {

    public final String text;
    public boolean bold;
    public Integer textColor;
    public SpecialClickableUnit clickableUnit;
    public int convertMode;

    public SpecialTextUnit(String text) {
        this.text = text;
    }

    public SpecialTextUnit useTextBold() {
        bold = true;
        return this;
    }

    public SpecialTextUnit setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SpecialTextUnit setClickableUnit(SpecialClickableUnit unit) {
        clickableUnit = unit;
        return this;
    }

    public SpecialTextUnit setConvertMode(int mode) {
        convertMode = mode;
        return this;
    }
}
